/*
 * Builds and sends a bank add-money request. The bank chosen before this screen opens is shown
 * from the static fields, and exchange rates are loaded from the server into a tappable currency
 * list. A typed foreign amount is converted at the tapped rate, and a gallery picture is encoded
 * to Base64. Rates flow from getData into arrayList; a tap in MyAdapter stores one in rate, and
 * the TextWatcher multiplies the amount by it. onActivityResult fills base64String, and the
 * animated button's listener checks the fields before completeAction hands everything to sendData
 * for a POST.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAddBalance extends AppCompatActivity {

    /**
     * bankType is the dropdown panel opened and closed by bankTypeButton; card2's visibility also
     * decides at submit whether an account number is required.
     */
    CardView bankType , bankTypeButton , selectedCurrency , recyclerViewLayout , card1 , card2;
    TextView bankAccount , bankAtmBoth , edBankType , edCurrency , text1 , text2 , countryRial , textIntensive;
    EditText edForeignAmount , edBdAmount , edIntensive , edAcName , edAcNum;
    /**
     * Overwritten with a fresh map for every rate row in getData, so each list entry is its own
     * map and later rows never change earlier ones.
     */
    HashMap<String, String> hashMap;
    SharedPreferences sharedPreferences;
    /**
     * One map per rate row, with keys "counName" and "exRate", read by MyAdapter by position.
     * getData only appends and never clears it.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList();
    RecyclerView recyclerView;
    /**
     * rate stays null until a currency is tapped or the first conversion replaces it with "1.00".
     */
    String rate , CurrName;
    /**
     * These static fields are read in onCreate and sendData, so whatever they hold when this
     * screen opens is shown and sent. A null shows as "null"; with no intensiveString (the process
     * was started again) the screen closes.
     */
    public static String tittle1 ;
    public static String branch1 ;
    public static String holName ;
    public static String acNo1 ;
    public static String imgString ;
    public static String intensiveString ;
    TextView title, branch, country;
    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    ImageView imageView , imageupload;
    /**
     * Null until a picked picture is decoded, and the submit check rejects the form while it is
     * null.
     */
    String base64String;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intensiveString == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_confirm_add_balance);

        imageView = findViewById(R.id.imageView);
        title = findViewById(R.id.title);
        branch = findViewById(R.id.branch);
        country = findViewById(R.id.country);
        // The file name is the resource id number turned into text, not the app name string
        // itself; completeAction later reads "number" from this file.
        sharedPreferences = getSharedPreferences(""+R.string.app_name, MODE_PRIVATE);
        AnimatedButton animatedButton = findViewById(R.id.animated_button);
        bankAccount = findViewById(R.id.bankAccount);
        bankAtmBoth = findViewById(R.id.bankAtmBoth);
        edBankType = findViewById(R.id.edBankType);
        edCurrency = findViewById(R.id.edCurrency);
        edForeignAmount = findViewById(R.id.edForeignAmount);
        edBdAmount = findViewById(R.id.edBdAmount);
        edIntensive = findViewById(R.id.edIntensive);
        bankType = findViewById(R.id.bankType);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        bankTypeButton = findViewById(R.id.bankTypeButton);
        selectedCurrency = findViewById(R.id.selectedCurrency);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        textIntensive = findViewById(R.id.textIntensive);
        countryRial = findViewById(R.id.countryRial);
        imageupload = findViewById(R.id.imageupload);
        edAcName = findViewById(R.id.edAcName);
        edAcNum = findViewById(R.id.edAcNum);

        imageupload.setOnClickListener(view -> {
            openGallery();
        });
        title.setText("ব্যাংকঃ " + tittle1);
        branch.setText("ব্রাঞ্চঃ " + branch1);
        country.setText("হোল্ডারের নামঃ " + holName);

        // The URL is the MAIN_URL string resource, then a fixed path, then imgString; Picasso
        // loads it in the background into imageView.
        Picasso.get()
                .load(getResources().getString(R.string.MAIN_URL)+"TAkaPay/OnlineBankingList/"+imgString)
                .into(imageView);

        // On any missing field only a toast shows and nothing is sent; only a complete form
        // reaches completeAction.
        animatedButton.setOnCompleteListener(() -> {
            String bankEd = edBankType.getText().toString().trim();
            String bdAmountEd = edBdAmount.getText().toString().trim();
            String ac_name = edAcName.getText().toString().trim();
            String ac_num = edAcNum.getText().toString().trim();

            // The account number is checked only while card2 shows it: the ATM booth choice hides
            // card2. A picture is always needed.
            if(ac_name.isEmpty() || bdAmountEd.isEmpty() || bankEd.isEmpty() || base64String == null
                    || (card2.getVisibility() == View.VISIBLE && ac_num.isEmpty())) {
                Toast.makeText(this, "সব গুলো তথ্য দিন", Toast.LENGTH_SHORT).show();
            }else{
                completeAction();
            }
        });

        // set Intensive
       textIntensive.setText("ইনটেনসিভ পাবেন" + intensiveString + "%" + " টাকা");

        // method Call
        getData();

        // Currency get
        selectedCurrency.setOnClickListener(view -> {
            // Tapping the currency card toggles the list: it hides if showing and shows otherwise.
            if(recyclerViewLayout.getVisibility() == View.VISIBLE)
            {
                recyclerViewLayout.setVisibility(View.GONE);
            }else{
                recyclerViewLayout.setVisibility(View.VISIBLE);
            }
        });

        bankTypeButton.setOnClickListener(view -> {
            if(bankType.getVisibility() == View.VISIBLE)
            {
                bankType.setVisibility(View.GONE);
            }else{
                bankType.setVisibility(View.VISIBLE);
            }
        });

        edForeignAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amountStr = editable.toString();
                if (!amountStr.isEmpty()) {
                    try {
                        // Example: amount 100 with rate "30.50" gives 3050.0 in edBdAmount. With
                        // intensiveString "2", the bonus is 100 * 2 / 100, shown as "2.00".
                        double amount = Double.parseDouble(edForeignAmount.getText().toString().trim());
                        if(rate == null || rate.isEmpty())
                        {
                            // The fallback is written into rate itself, so later conversions keep
                            // using 1.00 until a currency is tapped.
                            rate = "1.00";
                        }
                        double bdAmount = amount * Double.parseDouble(rate);
                        // String.valueOf keeps the full double text, such as 3050.0, without
                        // rounding, and this text is what completeAction sends as the amount.
                        edBdAmount.setText(String.valueOf(bdAmount));
                        // Set IntensiveTaka
                        edIntensive.setText(String.format("%.2f", Double.parseDouble(amountStr) * Double.parseDouble(intensiveString) / 100));

                    } catch (NumberFormatException e) {
                        // Reached when the amount, the rate or intensiveString is not a number. If
                        // the amount itself fails, edBdAmount keeps its last value.
                        edIntensive.setText("Invalid input"); // Handle non-numeric input
                    }
                } else {
                    // Clearing the amount clears only the bonus field; edBdAmount keeps its last
                    // value.
                    edIntensive.setText("");
                }
            }
        });

        // Bank account mode shows both labels and input cards, labelled for the account name and number.
        bankAccount.setOnClickListener(view -> {
            edBankType.setText("ব্যাংক একাউন্ট");
            bankType.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text1.setText("একাউন্ট নাম");
            text2.setVisibility(View.VISIBLE);
            text2.setText("একাউন্ট নাম্বার");
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.VISIBLE);
        });

        // ATM booth mode relabels text1 and hides text2 and card2, but leaves text1's visibility
        // as it is. edAcNum's text is still sent even while hidden.
        bankAtmBoth.setOnClickListener(view -> {
            edBankType.setText("ব্যাংক এটিএম বুথ");
            bankType.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text1.setText("সেন্ডারের নাম");
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.GONE);
        });
    }

    /**
     * Fetches the rate list with a GET. Each JSON object must carry id, img, counName, exRate and
     * exhar as fields, or getString throws and the catch skips that row. Only counName and exRate
     * are kept.
     */
    private void getData() {
        RequestQueue requestQue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/getExchange.php";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for(int i = 0 ; i<response.length() ; i++)
                {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String img = jsonObject.getString("img");
                        String counName = jsonObject.getString("counName");
                        String exRate = jsonObject.getString("exRate");
                        String exhar = jsonObject.getString("exhar");

                        hashMap = new HashMap<>();
                        hashMap.put("counName", counName);
                        hashMap.put("exRate", exRate);
                        arrayList.add(hashMap);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A new adapter is set only after every row is added, so the list appears with the
                // full set at once.
                recyclerView.setAdapter(new MyAdapter());
                recyclerView.setLayoutManager(new LinearLayoutManager(ConfirmAddBalance.this));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure is shown, and rate stays unset, so the "1.00" fallback applies.
                error.printStackTrace();
                Toast.makeText(ConfirmAddBalance.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQue.add(jsonArrayRequest);
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog and the screen stays open.
     */
    private void showSuccessDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Success")
                .setMessage("Transaction completed successfully.")
                .setPositiveButton("OK", null)
                .show();
    }

    private void completeAction() {
     // Argument order must match sendData. Account name and number are each passed twice, as
     // holder and as sender. "number" falls back to "".
     sendData(sharedPreferences.getString("number",""),edBankType.getText().toString(), edAcName.getText().toString(), edBdAmount.getText().toString(),
                branch1, tittle1, edAcNum.getText().toString(), edAcName.getText().toString(), edAcNum.getText().toString(), base64String);
    }

    /**
     * Asks for any image type through a chooser; the picked item comes back to onActivityResult
     * under PICK_IMAGE_REQUEST.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves both the preview and base64String unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // If reading the picture fails, the IOException is only printed, and the preview
                // and base64String keep their previous values.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                imageupload.setImageBitmap(bitmap);
                base64String = convertToBase64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 20 out of 100 shrinks the upload. Base64.DEFAULT wraps the output with line
        // breaks, and that text is sent as the Img field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Posts one add-money request as form fields. The timestamp is taken when this method is
     * called, and each call builds its own request queue.
     */
    private void sendData(String mobNum, String acType,
                          String holderName, String amount,
                          String brunch, String bankName, String acNo,
                          String sendName, String senNo, String imgBase64) {

        LocalDateTime nowLocal = LocalDateTime.now();
        // Format the current date and time as 12-hour time with AM/PM marker
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");
        String formattedDateTime = nowLocal.format(formatter);
        String url =getResources().getString(R.string.MAIN_URL)+"TAkaPay/AddMoney/reqBankAddmon.php";

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");
                    String message = jsonResponse.getString("message");
                    // Only an exact "success" status counts. Any other status shows the server's
                    // message, and a reply that is not JSON, or lacks status or message, goes to
                    // the catch, which shows the raw reply.
                    if (status.equals("success")) {
                        Toast.makeText(ConfirmAddBalance.this, "Successful", Toast.LENGTH_SHORT).show();
                        showSuccessDialog();
                    } else {
                        Toast.makeText(ConfirmAddBalance.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ConfirmAddBalance.this, "Error: " + response, Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("orvelin",error.toString());
                Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "insert");
                params.put("mobNum", mobNum);
                params.put("acType", acType);
                params.put("acNo", acNo);
                params.put("holderName", holderName);
                params.put("brunch", brunch);
                params.put("amount", amount);
                params.put("senName", sendName);
                params.put("sendNo", senNo);
                params.put("bankName", bankName);
                params.put("date", formattedDateTime);
                params.put("Img", imgBase64);
                return params;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Shows one row per entry in arrayList and reads the activity's fields directly, so a tap
     * changes the activity's rate and views.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.viewHolder> {
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_currency, parent, false);
            return new viewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            holder.currencyText.setText(arrayList.get(position).get("counName"));
            holder.currencyText.setOnClickListener(view -> {
                // A tap stores the row's rate and name, then hides the list so the conversion
                // below runs with the new rate.
                rate = arrayList.get(position).get("exRate");
                recyclerViewLayout.setVisibility(View.GONE);
                CurrName = arrayList.get(position).get("counName");
                edCurrency.setText(holder.currencyText.getText().toString());
                // Setting the amount again recalculates it at the new rate.
                edForeignAmount.setText(edForeignAmount.getText().toString());
                // The amount label becomes the tapped currency name followed by a fixed suffix.
                countryRial.setText(holder.currencyText.getText().toString()+" রিয়াল এমাউন্ট");
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Looks up the row's text view once when the row is inflated, so binding only sets text
         * and a click listener.
         */
        private class viewHolder extends RecyclerView.ViewHolder {
            TextView currencyText;
            public viewHolder(@NonNull View itemView) {
                super(itemView);
                currencyText = itemView.findViewById(R.id.currencyText);
            }
        }
    }
}
