// Stand-in for the app's PHP server (MAIN_URL + "TAkaPay/..."), for runs and tests on this machine.
// Run from the project root: java stubs/WalletServer.java [port]   (state comes from stubs/data.tsv)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class WalletServer {
    private static WalletServer running;
    private HttpServer http;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>(); // uploaded images by path under TAkaPay/

    // POST calls whose form is kept as a row of the table named by the path
    private static final List<String> RECORDS = List.of("AddMoney/reqBankAddmon.php", "AddMoney/reqMbaddmon.php",
            "AddMoney/reqCryptoaddmon.php", "Withdraw/insertData.php", "Withdraw/insertbankData.php",
            "history/addmbwith.php", "Paybill/addData.php", "Recharge/insertData.php", "Firebase/firebase.php");
    private static final Map<String, String> CALCULATIONS = Map.of("Calculation/withdraw.php", "Withdraw successful!",
            "Calculation/payBill.php", "Bill paid successfully!", "Calculation/recharge.php", "Recharge successful!");
    private static final Map<String, String> LISTS = Map.of("accountlist/getUserDetails.php", "accounts",
            "OnlineBankingList/getData.php", "OnlineBankingList", "ExchangeRate/getExchange.php", "ExchangeRate",
            "MobileBankingList/getData.php", "MobileBankingList", "CryptoList/getData.php", "CryptoList",
            "WithdrawAddBankList/getData.php", "WithdrawAddBankList", "Offers/getData.php", "Offers");
    // history call -> "table of its records" "field answered as recNum"
    private static final Map<String, String> HISTORY = Map.of(
            "history/getpaybill.php", "Paybill/addData.php bill",
            "history/getmbwith.php", "history/addmbwith.php recNum",
            "history/getrecharge.php", "Recharge/insertData.php number",
            "history/getbankaddmoney.php", "AddMoney/reqBankAddmon.php bankName",
            "history/getmbaddmoney.php", "AddMoney/reqMbaddmon.php senNum",
            "history/getbankwith.php", "Withdraw/insertbankData.php recNo",
            "history/getcrypto.php", "AddMoney/reqCryptoaddmon.php trxId",
            "history/getsendmoney.php", "SendMoney recNum");

    public static synchronized WalletServer start(int port) throws IOException {
        if (running != null) return running;
        WalletServer s = new WalletServer();
        s.reset();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return running = s;
    }

    public static synchronized void stop() {
        running.http.stop(0);
        running = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("WalletServer: http://127.0.0.1:" + port + "/");
    }

    public synchronized void reset() {
        tables.clear();
        images.clear();
        try {
            for (String line : Files.readAllLines(Path.of("stubs/data.tsv"), UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                Map<String, String> row = add(f[0]);
                for (int i = 1; i < f.length; i++)
                    row.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    public synchronized Map<String, String> add(String table, String... keyValues) {
        Map<String, String> row = row(keyValues);
        rows(table).add(row);
        return row;
    }

    private static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        return row;
    }

    private Map<String, String> account(String mobNum) {
        for (Map<String, String> a : rows("accounts")) if (Objects.equals(a.get("mobNum"), mobNum)) return a;
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath(), path = p.startsWith("/TAkaPay/") ? p.substring(9) : "";
        Object body;
        try {
            body = ex.getRequestMethod().equals("POST")
                    ? post(path, new String(ex.getRequestBody().readAllBytes(), UTF_8)) : get(path);
        } catch (RuntimeException e) {
            body = e;
        }
        String text = String.valueOf(body == null ? "Not found" : body);
        String type = body instanceof byte[] ? "image/jpeg"
                : (text.startsWith("{") || text.startsWith("[") ? "application/json" : "text/plain") + "; charset=utf-8";
        byte[] bytes = body instanceof byte[] ? (byte[]) body : text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : body instanceof Exception ? 400 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object post(String path, String formBody) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : formBody.split("&"))
            if (!pair.isEmpty()) form.put(URLDecoder.decode(pair.replaceAll("=.*", ""), UTF_8),
                    URLDecoder.decode(pair.replaceFirst("^[^=]*=?", ""), UTF_8));
        Map<String, String> a = account(form.getOrDefault("user_id", form.get("mobNum")));
        if (RECORDS.contains(path)) {
            form.put("status", "Pending");
            rows(path).add(form);
            return status("success", path.startsWith("Firebase") ? "Notification sent" : "Request received");
        }
        if (CALCULATIONS.containsKey(path)) {
            BigDecimal amount = new BigDecimal(form.get("amount").trim());
            if (a == null) return "User not found";
            if (new BigDecimal(a.get("balance")).compareTo(amount) < 0) return "Insufficient balance";
            a.put("balance", new BigDecimal(a.get("balance")).subtract(amount).stripTrailingZeros().toPlainString());
            return CALCULATIONS.get(path);
        }
        if (path.equals("accountlist/insertData.php"))
            return a != null ? status("error", "This number already has an account") : insertAccount(form);
        if (!path.equals("accountlist/updatePin.php")) return null;
        if (a == null) return status("error", "No account with this number");
        a.put("pin", form.get("pin"));
        return status("success", "PIN changed");
    }

    private Object get(String path) throws IOException {
        if (LISTS.containsKey(path)) return json(rows(LISTS.get(path)));
        if (path.equals("OtherSettings/getintensive.php")) return json(rows("settings").get(0));
        if (HISTORY.containsKey(path)) {
            String[] h = HISTORY.get(path).split(" ");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : rows(h[0]))
                out.add(row("mobNum", r.get("mobNum"), "recNum", r.get(h[1]), "amount", r.get("amount"),
                        "date", r.get("date"), "status", r.get("status")));
            return json(out);
        }
        Path file = Path.of("stubs/files").resolve(path).normalize();
        return images.containsKey(path) ? images.get(path)
                : file.startsWith("stubs/files") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    // new account, balance 0; its Base64 profile image is kept and served as accountlist/<digits of the number>.jpg
    private String insertAccount(Map<String, String> form) {
        String b64 = form.getOrDefault("profile", ""), name = form.get("mobNum").replaceAll("\\D", "") + ".jpg";
        if (!b64.isEmpty()) images.put("accountlist/" + name, Base64.getMimeDecoder().decode(b64));
        add("accounts", "mobNum", form.get("mobNum"), "pin", form.get("pin"), "name", form.get("name"), "balance", "0",
                "profile", b64.isEmpty() ? "" : name, "country", form.get("country"), "veriType", form.get("veriType"));
        return status("success", "Account created");
    }

    private static String status(String status, String message) {
        return json(row("status", status, "message", message));
    }

    private static String json(Object o) {
        StringJoiner sj = o instanceof List ? new StringJoiner(",", "[", "]") : new StringJoiner(",", "{", "}");
        if (o instanceof List) for (Object e : (List<?>) o) sj.add(json(e));
        else for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) sj.add(quote(e.getKey()) + ":" + quote(e.getValue()));
        return sj.toString();
    }

    private static String quote(Object o) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : (o == null ? "" : o.toString()).toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
        return sb.append('"').toString();
    }
}
