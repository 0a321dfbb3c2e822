package com.cyrobex.currencywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WalletServer;

/** What the tests share: the server stand-in, the app's preferences, and the host's part (looper, touches). */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTest {
    protected static WalletServer server;

    @Before
    public void startServer() throws Exception {
        // start hands back an already running server, so reset() is what restores the seeded rows
        // for every test.
        server = WalletServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.MAIN_URL)).getPort());
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // commit rather than apply, so the preferences are empty before the activity reads them.
        prefs().edit().clear().commit();
    }

    /** Test classes may run in different sandboxes, each with its own copy of the stand-in's class. */
    @AfterClass
    public static void stopServer() {
        WalletServer.stop();
    }

    /**
     * The file name is the resource id's number written as text, not the string it points to.
     */
    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("" + R.string.app_name, Context.MODE_PRIVATE);
    }

    /** Stores what LoginActivity stores for this account of the stand-in. */
    protected void logIn(String mobNum) {
        for (Map<String, String> account : server.rows("accounts")) {
            if (account.get("mobNum").equals(mobNum)) {
                prefs().edit().putString("number", mobNum).putString("pin", account.get("pin"))
                        .putString("name", account.get("name")).commit();
                return;
            }
        }
        throw new AssertionError("no account " + mobNum);
    }

    protected void waitUntil(BooleanSupplier done) {
        // At most 500 steps of 20 ms, about 10 s of looper time and of wall time; the check after
        // the loop turns a timeout into a failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected void settle(long millis) {
        // Rounds up to whole 20 ms steps: 500 gives 25 steps, 2500 gives 125.
        for (long t = 0; t < millis; t += 20) {
            step();
        }
    }

    private void step() {
        // Runs main-looper tasks due within the next 20 ms and moves the fake clock forward; the
        // real sleep lets background threads progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent; it throws if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Holds a hold-to-confirm view down until its action runs. */
    protected void hold(View v) {
        long now = SystemClock.uptimeMillis();
        // The up event keeps the down time, so the view sees one press that lasts the 2500 ms the
        // looper clock was advanced by settle.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle(2500);
        v.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
