/*
 * Robolectric tests of sign-up and login. The main test walks every sign-up screen, from number
 * and PIN through name, profile photo and verification category, to both ID photos. It then checks
 * the account row the server stored and logs in with it. A second test starts at the category
 * screen with seeded preferences and sends one passport photo. The last test checks that a wrong
 * PIN neither moves on nor saves the number.
 */
package com.cyrobex.currencywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

public class LoginTest extends WalletTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Answers the camera intent with an 8 by 8 bitmap in the "data" extra, which is the extra the
     * image screens read.
     */
    private static void photo(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private static LoginActivity logInWith(LoginActivity login, String number, String pin) {
        type(login, R.id.numberText, number);
        type(login, R.id.edPin, pin);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void signUpThroughEveryScreenThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginText).performClick();
        AccountCreateActivity create = next(login, AccountCreateActivity.class);
        ((CountryCodePicker) create.findViewById(R.id.ccp)).setCountryForNameCode("BD");
        type(create, R.id.numberText, "1711000009");
        type(create, R.id.edPin, "5555");
        create.findViewById(R.id.next).performClick();
        NidActivity nid = next(create, NidActivity.class);
        type(nid, R.id.name, "Salam");
        nid.findViewById(R.id.next).performClick();
        PhotoActivity photo = next(nid, PhotoActivity.class);
        photo.findViewById(R.id.imageButton).performClick();
        // The profile photo comes from the gallery as a content URI, so a PNG is served for that
        // URI.
        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(photo.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        photo.findViewById(R.id.next).performClick();
        VerificationCatagory category = next(photo, VerificationCatagory.class);
        category.findViewById(R.id.nidButton).performClick();
        NidImageVerification images = next(category, NidImageVerification.class);
        photo(images, R.id.frontButton);
        // With only the front taken, next must refuse with the two-sides toast.
        images.findViewById(R.id.next).performClick();
        assertEquals("দুই পাশের ছবি তুলুন", ShadowToast.getTextOfLatestToast());
        photo(images, R.id.backButton);
        images.findViewById(R.id.next).performClick();
        // The verification screen starts only after the server answers, so the test waits for it.
        waitUntil(() -> shadowOf(images).peekNextStartedActivity() != null);
        VerficationActivity verification = next(images, VerficationActivity.class);
        // Lets pending background work and posted callbacks run before the server rows are read.
        settle(3000);

        // The newest accounts row is the one this sign-up created.
        Map<String, String> account = server.rows("accounts").get(server.rows("accounts").size() - 1);
        // The stored profile name is expected to be the number without "+" plus ".jpg".
        assertEquals("+8801711000009 5555 Salam Bangladesh ID_CARD 8801711000009.jpg", String.join(" ", account.get("mobNum"),
                account.get("pin"), account.get("name"), account.get("country"), account.get("veriType"), account.get("profile")));
        LoginActivity again = logInWith(next(verification, LoginActivity.class), "1711000009", "5555");
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        HomeActivity home = next(again, HomeActivity.class);
        assertEquals("Salam", ((TextView) home.findViewById(R.id.nameText)).getText().toString());
        // The home screen keeps the profile name from login in the static HomeActivity.progile.
        assertEquals("8801711000009.jpg", HomeActivity.progile);
    }

    @Test
    public void passportSignUpSendsOnePhoto() {
        // Seeding the preferences directly stands in for the earlier sign-up screens, because
        // register reads these keys when it sends.
        prefs().edit().putString("number", "+8801711000008").putString("pin", "1").putString("name", "Rana").commit();
        VerificationCatagory category = Robolectric.buildActivity(VerificationCatagory.class).setup().get();
        category.findViewById(R.id.passportButton).performClick();
        PassportImageVerification passport = next(category, PassportImageVerification.class);
        // The category screen sets the passport screen's static texts before starting it.
        assertEquals("পাসপোর্টের ছবি তুলুন", ((TextView) passport.findViewById(R.id.buttonText)).getText().toString());
        photo(passport, R.id.frontButton);
        passport.findViewById(R.id.next).performClick();
        waitUntil(() -> shadowOf(passport).peekNextStartedActivity() != null);
        next(passport, VerficationActivity.class);
        Map<String, String> account = server.rows("accounts").get(server.rows("accounts").size() - 1);
        // The passport button is expected to record "PASSPORT" as the verification type.
        assertEquals("+8801711000008 PASSPORT", account.get("mobNum") + " " + account.get("veriType"));
    }

    @Test
    public void wrongPinDoesNotLogIn() {
        LoginActivity login = logInWith(Robolectric.buildActivity(LoginActivity.class).setup().get(), "1711000001", "9999");
        // The refusal toast comes from the server's answer, so the test waits for it.
        waitUntil(() -> "নাম্বার অথবা পিন ভুল".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must not store the number in preferences.
        assertNull(prefs().getString("number", null));
    }
}
