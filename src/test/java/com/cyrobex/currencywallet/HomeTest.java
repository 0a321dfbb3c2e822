/*
 * Robolectric tests of the home screen for one logged-in account. They cover the balance card that
 * shows the balance and then hides it again, the drawer's change-PIN and log-out items, and the
 * service cards that each open their screen. Each test starts from home(), which logs in before
 * the activity is built, so the screen reads that account's data.
 */
package com.cyrobex.currencywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends WalletTest {

    /**
     * Login comes first because HomeActivity reads the stored number when it is created.
     */
    private HomeActivity home() {
        logIn("+8801711000001");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs the drawer menu item directly, as a tap on it would, without opening the drawer.
     */
    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void balanceCardShowsTheServersBalanceThenTurnsBack() {
        HomeActivity home = home();
        TextView money = home.findViewById(R.id.moneyTextView);
        // The card is tapped only after the balance has arrived, so the reveal shows a real value.
        waitUntil(() -> home.totall > 0);
        home.findViewById(R.id.CardView).performClick();
        // The account's balance of 5000 is shown as the double "5000.0", and then the card returns
        // to its prompt text.
        waitUntil(() -> money.getText().toString().equals("5000.0"));
        waitUntil(() -> money.getText().toString().equals(home.getString(R.string.tap_for_balnace)));
    }

    @Test
    public void changePinNeedsTheCurrentPin() {
        HomeActivity home = home();
        drawer(home, R.id.ChangePin);
        NewPinActivity newPin = next(home, NewPinActivity.class);
        ((EditText) newPin.findViewById(R.id.editText)).setText("7777");
        ((EditText) newPin.findViewById(R.id.edPin)).setText("1111");
        newPin.findViewById(R.id.submit).performClick();
        assertEquals("পিন সঠিক ভাবে দিন", ShadowToast.getTextOfLatestToast());
        ((EditText) newPin.findViewById(R.id.edPin)).setText("1234");
        newPin.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(newPin).peekNextStartedActivity() != null);
        next(newPin, HomeActivity.class);
        // The new PIN must be saved both on the server and in the local preferences.
        assertEquals("7777 7777", server.rows("accounts").get(0).get("pin") + " " + prefs().getString("pin", ""));
    }

    @Test
    public void logOutForgetsNumberAndPin() {
        HomeActivity home = home();
        drawer(home, R.id.logOut);
        next(home, LoginActivity.class);
        // Log-out must remove both keys, so the next start asks for login again.
        assertFalse(prefs().contains("number") || prefs().contains("pin"));
    }

    @Test
    public void eachServiceCardOpensItsScreen() {
        HomeActivity home = home();
        // Each row holds a card id and the screen it opens. Withdraw rows add the expected title
        // prefix and the drawable id that WithdrawActivity.img must hold.
        Object[][] cards = {{R.id.addmoney, AddMoney.class}, {R.id.recharge, FirstRechActivity.class},
                {R.id.paybill, PayBillActivity.class}, {R.id.history, HistoryActivity.class},
                {R.id.bankTransfer, BankTransfer.class}, {R.id.bkash, WithdrawActivity.class, "বিকাশ", R.drawable.bkash},
                {R.id.nagad, WithdrawActivity.class, "নগদ", R.drawable.nagad},
                {R.id.rocket, WithdrawActivity.class, "রকেট", R.drawable.rocket},
                {R.id.upday, WithdrawActivity.class, "ইউ পে", R.drawable.upay}};
        for (Object[] card : cards) {
            home.findViewById((int) card[0]).performClick();
            // next() reads the activity started from home, so each card is checked against the one
            // it just launched.
            Activity screen = next(home, (Class<? extends Activity>) card[1]);
            // For withdraw cards the title must read "<name> উইথড্র", and the static image must be
            // that card's drawable.
            if (card.length > 2) assertEquals(card[2] + " উইথড্র " + card[3],
                    ((TextView) screen.findViewById(R.id.titleText)).getText() + " " + WithdrawActivity.img);
        }
    }
}
