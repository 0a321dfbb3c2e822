/*
 * Finds the launcher activity through the package manager, as the system does, and builds it with
 * the launch intent. It measures and lays out its window at a fixed 480 by 800 size, then draws it
 * into a bitmap saved as PNG. Finally it asserts that the launcher is the login screen and that
 * its login button is visible.
 */
package com.cyrobex.currencywallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the Android host's part. With the server stand-in running, it opens the
 * launcher activity the manifest names, as a device would, and saves its screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends WalletTest {

    @Test
    public void launcherActivityShowsItsScreen() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // Robolectric gives the window no real size, so the view is measured and laid out by hand
        // before drawing; without this it would draw at zero size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        // The NATIVE graphics mode on the class makes this drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.login).isShown());
    }
}
