/*
 * Robolectric tests for mobile recharge, the operator offer tabs and the history tabs. They check
 * balances and rows held by the test server. openSecond and recharge drive the two recharge
 * screens; tab shows one ViewPager2 page and returns its fragment view. find searches a view tree
 * for the first view of a type. Balances are read back from the server's accounts rows, so each
 * change is checked at its source.
 */
package com.cyrobex.currencywallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Mobile recharge, offers and history. */
public class RechargeTest extends WalletTest {
    /**
     * KARIM starts with a balance of 5000 and the PIN "1234", which the balance and PIN assertions
     * rely on.
     */
    static final String KARIM = "+8801711000001", RAHIM = "+8801711000002";

    /**
     * Returns the first accounts row for the number. If no row matches, getAsDouble throws
     * NoSuchElementException.
     */
    double balance(String mobNum) {
        return server.rows("accounts").stream().filter(r -> r.get("mobNum").equals(mobNum))
                .mapToDouble(r -> Double.parseDouble(r.get("balance"))).findFirst().getAsDouble();
    }

    /**
     * Enters the number, picks the operator and submits, then returns the second screen that the
     * submit started.
     */
    SecondActivity openSecond(String number, int operatorButton) {
        FirstRechActivity first = Robolectric.buildActivity(FirstRechActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.edMobNum)).setText(number);
        first.findViewById(operatorButton).performClick();
        first.findViewById(R.id.submit).performClick();
        return next(first, SecondActivity.class);
    }

    /**
     * Holding the animated button confirms the recharge, after amount, type and PIN are filled.
     */
    void recharge(SecondActivity second, String amount, String pin) {
        ((EditText) second.findViewById(R.id.edAmount)).setText(amount);
        second.findViewById(R.id.prepaidRadioButton).performClick();
        ((EditText) second.findViewById(R.id.edPin)).setText(pin);
        hold(second.findViewById(R.id.animated_button));
    }

    /** Shows tab i of a ViewPager2 screen and returns that tab's fragment view. */
    View tab(AppCompatActivity activity, int i) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(i, false);
        // ViewPager2 tags its page fragments "f" plus the item id, which by default is the
        // position. The page is ready only once its view exists.
        waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            return f != null && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    /**
     * Depth-first, and v itself is checked first. It returns null when nothing in the tree has the
     * type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void rechargeWithRightPinTakesBalanceAndLeavesRow() {
        logIn(KARIM);
        SecondActivity second = openSecond("01811000000", R.id.robiButton);
        recharge(second, "100", "1234");
        waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // 5000 minus the 100 recharged leaves 4900.
        assertEquals(4900, balance(KARIM), 0.001);
        Map<String, String> row = server.rows("Recharge/insertData.php").get(0);
        assertEquals(KARIM, row.get("mobNum"));
        assertEquals("01811000000", row.get("number"));
        assertEquals("ROBI", row.get("oparator"));
        assertEquals("Prepaid", row.get("rechargeType"));
        assertEquals("100", row.get("amount"));
    }

    @Test
    public void wrongPinSendsNothing() {
        logIn(KARIM);
        SecondActivity second = openSecond("01811000000", R.id.gpButton);
        recharge(second, "100", "9999");
        assertEquals("পিন এবং তথ্য সঠিক ভাবে দিন", ShadowToast.getTextOfLatestToast());
        // Gives any late request time to arrive, so the empty-table check below means nothing was
        // sent.
        settle(500);
        assertEquals(5000, balance(KARIM), 0.001);
        assertTrue(server.rows("Recharge/insertData.php").isEmpty());
    }

    @Test
    public void offerTabShowsItsOffersAndBuyingOneTakesItsPrice() {
        logIn(KARIM);
        SecondActivity second = openSecond("01711999999", R.id.gpButton);
        // Tab 2 on a GrammenPhone number is expected to list that operator's "minute" offers.
        RecyclerView list = find(tab(second, 2), RecyclerView.class);
        List<String> minuteOffers = server.rows("Offers").stream()
                .filter(r -> r.get("oparator").equals("GrammenPhone") && r.get("type").equals("minute"))
                .map(r -> r.get("title")).collect(Collectors.toList());
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(minuteOffers.size(), list.getAdapter().getItemCount());
        // Only laid-out children are compared by title; the full list is compared by count above.
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue(minuteOffers.contains(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString()));

        // The first offer's price is found by its title, so the balance drop can be checked
        // exactly.
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
        String price = server.rows("Offers").stream().filter(r -> r.get("title").equals(title))
                .findFirst().get().get("price");
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !server.rows("Recharge/insertData.php").isEmpty());
        // For example, a price of 49 would leave 5000 - 49 = 4951.
        assertEquals(5000 - Double.parseDouble(price), balance(KARIM), 0.001);
        // The offer title is stored in the rechargeType field of the recharge row.
        assertEquals(title, server.rows("Recharge/insertData.php").get(0).get("rechargeType"));
    }

    @Test
    public void historyRechargeTabShowsRechargeWithItsStatus() {
        logIn(KARIM);
        SecondActivity second = openSecond("01811000000", R.id.robiButton);
        recharge(second, "100", "1234");
        waitUntil(() -> !server.rows("Recharge/insertData.php").isEmpty());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Tab 1 of the history screen lists recharges.
        RecyclerView list = find(tab(history, 1), RecyclerView.class);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertTrue(((TextView) item.findViewById(R.id.lastNo)).getText().toString().contains("01811000000"));
        // The status line is a fixed prefix followed by the stored status.
        assertEquals("অর্ডার স্ট্যাটাসঃ Pending", ((TextView) item.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void historyTabMadeAgainListsEachRecordOnce() {
        // Seeds one record before login, so the tab has exactly one item to show.
        server.add("Recharge/insertData.php", "mobNum", KARIM, "number", "01811000000", "amount", "50",
                "date", "2024-01-01 10:00:00 AM", "status", "Pending");
        logIn(KARIM);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        tab(history, 1);
        Fragment page = history.getSupportFragmentManager().findFragmentByTag("f1");
        // Detaching and attaching the fragment rebuilds its view; the list must still hold the
        // record once, not twice.
        history.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        history.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void historyLeftBeforeAFailedAnswerStaysClosed() {
        logIn(KARIM);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // A PaybilHistory pointed at an endpoint the server has no rows for, so its answer comes
        // back as a failure.
        PaybilHistory page = new PaybilHistory();
        page.page = "missing.php";
        history.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment is removed before the answer arrives. The test passes if handling that
        // answer without an activity throws nothing.
        history.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        settle(1000);  // the answer comes to a fragment with no activity
    }

    @Test
    public void historyShowsNoTextWhenOnlyAnotherNumberHasRecords() {
        // The only record belongs to KARIM, while RAHIM logs in.
        server.add("Recharge/insertData.php", "type", "insert", "mobNum", KARIM, "number", "01811000000",
                "oparator", "GP", "rechargeType", "Prepaid", "amount", "50", "date", "2024-01-01 10:00:00 AM", "status", "Pending");
        logIn(RAHIM);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View page = tab(history, 1);
        // The empty-text view must become visible, and the list adapter must hold no items.
        waitUntil(() -> page.findViewById(R.id.noText).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
