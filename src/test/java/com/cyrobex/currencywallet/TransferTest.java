package com.cyrobex.currencywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransferTest extends WalletTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the balance from the first accounts row with this number; getAsDouble throws if no
     * such row exists.
     */
    private double balance(String mobNum) {
        return server.rows("accounts").stream().filter(r -> r.get("mobNum").equals(mobNum))
                .mapToDouble(r -> Double.parseDouble(r.get("balance"))).findFirst().getAsDouble();
    }

    /**
     * Fills a 1000 cash-out to a personal number. The helper only presses the button and waits for
     * nothing, so each test chooses what to wait for.
     */
    private void withdraw(String mobNum, String pin) {
        logIn(mobNum);
        // These statics are set before the activity is built, so the screen picks them up; the
        // operator name comes back as the request's "oparator" field.
        WithdrawActivity.img = R.drawable.bkash;
        WithdrawActivity.oparetor = "বিকাশ";
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // Holding the button before the charge has loaded gives the try-again toast tested in
        // confirmingWithoutTheCashOutChargeAsksToTryAgain.
        waitUntil(() -> withdraw.cashoutCharge != null);
        type(withdraw, R.id.edRecNumber, "01911000000");
        // Opens the payment-type choice and picks the personal option, whose label is checked as
        // "paymentType".
        withdraw.findViewById(R.id.paymentType).performClick();
        withdraw.findViewById(R.id.personal).performClick();
        type(withdraw, R.id.edAmount, "1000");
        type(withdraw, R.id.edPin, pin);
        hold(withdraw.findViewById(R.id.animated_button));
    }

    @Test
    public void withdrawTakesAmountPlusCashOutCharge() {
        withdraw("+8801711000001", "1234");
        // Both records must exist before the balance is read, so the dialog wait alone is not
        // relied on.
        waitUntil(() -> server.rows("history/addmbwith.php").size() == 1
                && server.rows("Withdraw/insertData.php").size() == 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // 5000 start minus 1015 leaves 3985.
        assertEquals(5000 - 1015, balance("+8801711000001"), 1e-9);  // 1000 + 1.5 %
        Map<String, String> request = server.rows("Withdraw/insertData.php").get(0);
        assertEquals("বিকাশ", request.get("oparator"));
        assertEquals("পার্সোনাল", request.get("paymentType"));
        assertEquals("01911000000", server.rows("history/addmbwith.php").get(0).get("recNum"));
    }

    @Test
    public void withdrawWithWrongPinSendsNothing() {
        // 9999 differs from the pin that logIn stored for this account (1234).
        withdraw("+8801711000001", "9999");
        // Gives any request that might have been started time to arrive, so the empty table below
        // means nothing was sent.
        settle(500);
        assertEquals("পিন এবং তথ্য সঠিক ভাবে দিন", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, balance("+8801711000001"), 1e-9);
        assertTrue(server.rows("Withdraw/insertData.php").isEmpty());
    }

    @Test
    public void withdrawBeyondTheBalanceShowsNoSuccess() {
        // This account holds 50, far below a 1000 cash-out.
        withdraw("+8801711000002", "4321");
        waitUntil(() -> "Insufficient Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmingWithoutTheCashOutChargeAsksToTryAgain() {
        server.rows("settings").clear();
        logIn("+8801711000001");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ConfirmBankTransfer transfer = Robolectric.buildActivity(ConfirmBankTransfer.class).setup().get();
        // Both screens are built directly, without navigating, and filled the same way.
        for (Activity a : new Activity[] {withdraw, transfer}) {
            for (int id : new int[] {R.id.edRecNumber, R.id.edHolderName, R.id.edActype, R.id.branch, R.id.edAmount}) {
                // The null check skips the bank fields that the withdraw screen lacks.
                if (a.findViewById(id) != null) type(a, id, "1000");
            }
            type(a, R.id.edPin, "1234");
        }
        settle(500);  // the settings call fails
        for (Activity a : new Activity[] {withdraw, transfer}) {
            hold(a.findViewById(R.id.animated_button));
            assertEquals("একটু পরে আবার চেষ্টা করুন", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(5000, balance("+8801711000001"), 1e-9);
    }

    @Test
    public void bankTransferSendsTheChosenBank() {
        logIn("+8801711000001");
        BankTransfer banks = Robolectric.buildActivity(BankTransfer.class).setup().get();
        RecyclerView recyclerView = banks.findViewById(R.id.recyclerView);
        // Waits for at least two rows so that index 1 exists.
        waitUntil(() -> recyclerView.getChildCount() > 1);
        recyclerView.getChildAt(1).performClick();
        // Fails unless clicking the row started ConfirmBankTransfer, and builds it from that
        // intent.
        ConfirmBankTransfer confirm = next(banks, ConfirmBankTransfer.class);
        waitUntil(() -> confirm.cashoutCharge != null);
        type(confirm, R.id.edRecNumber, "2050123");
        type(confirm, R.id.edHolderName, "Rahim");
        type(confirm, R.id.edActype, "Savings");
        type(confirm, R.id.branch, "Motijheel");
        type(confirm, R.id.edAmount, "1000");
        type(confirm, R.id.edPin, "1234");
        hold(confirm.findViewById(R.id.animated_button));

        waitUntil(() -> server.rows("Withdraw/insertbankData.php").size() == 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The list is served in table order, so the second row on screen is the second
        // WithdrawAddBankList row.
        assertEquals(server.rows("WithdrawAddBankList").get(1).get("bankName"),
                server.rows("Withdraw/insertbankData.php").get(0).get("bankname"));
    }

    /**
     * Pays a prepaid bill of the given amount; as with withdraw, the test decides what to wait
     * for.
     */
    private void payBill(String mobNum, String pin, String amount) {
        logIn(mobNum);
        PayBillActivity bill = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        bill.findViewById(R.id.selectBill).performClick();
        bill.findViewById(R.id.descoPrepaid).performClick();
        type(bill, R.id.billNo, "778899");
        type(bill, R.id.eddate, "2024-05");
        type(bill, R.id.edphone, "01911000000");
        type(bill, R.id.edSenderName, "Karim");
        type(bill, R.id.edamount, amount);
        type(bill, R.id.edPin, pin);
        hold(bill.findViewById(R.id.animated_button));
    }

    @Test
    public void billPaidLowersBalanceAndLeavesItsRow() {
        payBill("+8801711000001", "1234", "500");
        waitUntil(() -> server.rows("Paybill/addData.php").size() == 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // 5000 - 500.
        assertEquals(4500, balance("+8801711000001"), 1e-9);
        assertEquals("ডেসকো প্রিপেইড", server.rows("Paybill/addData.php").get(0).get("bill"));
    }

    @Test
    public void billLargerThanBalanceIsRefused() {
        // 100 exceeds this account's 50.
        payBill("+8801711000002", "4321", "100");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(50, balance("+8801711000002"), 1e-9);
        // Lets a late request arrive before checking that none was recorded.
        settle(300);
        assertTrue(server.rows("Paybill/addData.php").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
