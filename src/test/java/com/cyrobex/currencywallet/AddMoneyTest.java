/*
 * Robolectric tests that drive the three add-money flows (mobile banking, bank and crypto) through
 * their real screens. Each test checks the form fields that the test server recorded for the
 * request endpoint. The helpers open a list screen and tap one row, fill text fields, and answer a
 * gallery pick with a generated image. Each test logs in first, so the requests carry that
 * account's number.
 */
package com.cyrobex.currencywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddMoneyTest extends WalletTest {

    /**
     * Taps the button, moves to the list screen it started, waits until the adapter has laid out
     * at least row+1 children, then taps that row. It returns the list screen so the caller can
     * follow the activity the tap starts.
     */
    private <T extends Activity> T pickFromList(Activity from, int button, Class<T> list, int row) {
        from.findViewById(button).performClick();
        T screen = next(from, list);
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> recyclerView.getChildCount() > row);
        recyclerView.getChildAt(row).performClick();
        return screen;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the picture button and answers the gallery with a small picture. */
    private static void pickPicture(Activity a, int button) {
        a.findViewById(button).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image is served through the content resolver under this URI, so the screen can open
        // it as it would a real gallery item.
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        ShadowActivity shadow = shadowOf(a);
        // Answering the pending for-result intent routes the result to the request code the screen
        // used.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void mobileBankingRequestCarriesMethodSenderAndIntensive() {
        logIn("+8801711000001");
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        Activity list = pickFromList(addMoney, R.id.mbBanking, MobileBankingAddmoneyActivity.class, 1);
        ConfirmMbAddbalance confirm = next(list, ConfirmMbAddbalance.class);
        type(confirm, R.id.edAmount, "1000");
        type(confirm, R.id.edSenName, "Karim");
        type(confirm, R.id.edSenNum, "01911000000");
        hold(confirm.findViewById(R.id.animated_button));

        waitUntil(() -> server.rows("AddMoney/reqMbaddmon.php").size() == 1);
        Map<String, String> row = server.rows("AddMoney/reqMbaddmon.php").get(0);
        // Row 1 was picked, so the method sent must be the method of the second mobile-banking
        // row.
        assertEquals(server.rows("MobileBankingList").get(1).get("method"), row.get("payType"));
        assertEquals("01911000000", row.get("senNum"));
        assertEquals("+8801711000001", row.get("mobNum"));
        assertEquals("20.00", row.get("intensive"));  // 1000 at intensive 2 %
    }

    @Test
    public void mobileBankingConfirmOpenedAgainWithoutItsMethodCloses() {
        ConfirmMbAddbalance.numMeth = null;  // as after the process was started again
        // Without a chosen method the confirm screen finishes itself in onCreate instead of
        // showing its form.
        assertTrue(Robolectric.buildActivity(ConfirmMbAddbalance.class).setup().get().isFinishing());
    }

    @Test
    public void bankRequestSendsConvertedTakaAmount() {
        logIn("+8801711000001");
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        AddbalanceToBank details = next(pickFromList(addMoney, R.id.toBanking, ToBanking.class, 0), AddbalanceToBank.class);
        // The confirm tap must wait until the details screen has loaded its intensive value.
        waitUntil(() -> details.intensive != null);
        details.findViewById(R.id.confirmbutton).performClick();
        ConfirmAddBalance confirm = next(details, ConfirmAddBalance.class);

        type(confirm, R.id.edForeignAmount, "100");  // before the currency: picking it converts again
        confirm.findViewById(R.id.selectedCurrency).performClick();
        RecyclerView currencies = confirm.findViewById(R.id.recyclerView);
        waitUntil(() -> currencies.getChildCount() > 1);
        // Row 1 of the currency list matches ExchangeRate row 1, so that rate is used below.
        currencies.getChildAt(1).performClick();
        confirm.findViewById(R.id.bankTypeButton).performClick();
        confirm.findViewById(R.id.bankAccount).performClick();
        type(confirm, R.id.edAcName, "Karim");
        type(confirm, R.id.edAcNum, "12345");
        hold(confirm.findViewById(R.id.animated_button));  // no picture yet
        // A missing picture must be refused with a toast and must open no dialog.
        assertEquals("সব গুলো তথ্য দিন", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        pickPicture(confirm, R.id.imageupload);
        hold(confirm.findViewById(R.id.animated_button));

        waitUntil(() -> server.rows("AddMoney/reqBankAddmon.php").size() == 1);
        // The test waits for both the recorded request and the dialog the screen shows after
        // sending.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Map<String, String> row = server.rows("AddMoney/reqBankAddmon.php").get(0);
        double rate = Double.parseDouble(server.rows("ExchangeRate").get(1).get("exRate"));
        // The amount is the foreign amount times the picked rate; for example, a rate of 2.5 would
        // give 250.
        assertEquals(100 * rate, Double.parseDouble(row.get("amount")), 1e-9);
        assertEquals(server.rows("OnlineBankingList").get(0).get("bankName"), row.get("bankName"));
    }

    @Test
    public void cryptoRequestNeedsTrxIdAndPicture() {
        logIn("+8801711000001");
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        ConfirmCryptoWallet confirm = next(pickFromList(addMoney, R.id.cryptoButton, CryptoWallet.class, 0), ConfirmCryptoWallet.class);
        type(confirm, R.id.edamount, "50");
        pickPicture(confirm, R.id.uploadImage);
        hold(confirm.findViewById(R.id.textViewTrigger));  // no trx id yet
        assertEquals("সব গুলো তথ্য দিন", ShadowToast.getTextOfLatestToast());
        // Refusing for the missing transaction id must also mean no request reached the server.
        assertTrue(server.rows("AddMoney/reqCryptoaddmon.php").isEmpty());

        type(confirm, R.id.trxId, "TX123");
        hold(confirm.findViewById(R.id.textViewTrigger));
        waitUntil(() -> server.rows("AddMoney/reqCryptoaddmon.php").size() == 1);
        Map<String, String> row = server.rows("AddMoney/reqCryptoaddmon.php").get(0);
        assertEquals("TX123", row.get("trxId"));
        assertEquals("50", row.get("amount"));
        assertEquals("+8801711000001", row.get("mobNum"));
        // The screenshot field must carry the encoded picture, not an empty value.
        assertFalse(row.get("Img").isEmpty());
    }
}
