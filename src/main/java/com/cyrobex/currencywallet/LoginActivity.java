/*
 * Logs a user in by downloading the user list from the server and matching the typed number and
 * PIN. The number is prefixed with the picker's selected country code, including the plus sign. On
 * a match it stores number, pin and name in shared preferences, sets HomeActivity's static
 * profile, opens HomeActivity and finishes. Otherwise it shows a single wrong-number-or-PIN toast.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.hbb20.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    CountryCodePicker ccp;
    EditText numberText, edPin;
    TextView login, loginText;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Same file-name convention as the other screens: the resource id as a decimal string, so
        // all of them share one file.
        sharedPreferences = getSharedPreferences(R.string.app_name + "", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ccp = findViewById(R.id.ccp);
        numberText = findViewById(R.id.numberText);
        edPin = findViewById(R.id.edPin);
        login = findViewById(R.id.login);
        loginText = findViewById(R.id.loginText);

        loginText.setOnClickListener(v -> startActivity(new Intent(LoginActivity.this, AccountCreateActivity.class)));
        login.setOnClickListener(v -> {
            String number = numberText.getText().toString().trim();
            String pin = edPin.getText().toString().trim();
            if (number.isEmpty() || pin.isEmpty()) {
                Toast.makeText(this, "সব তথ্য পূরণ করুন", Toast.LENGTH_SHORT).show();
            } else {
                // The server's mobNum must include the plus sign and country code, since the
                // comparison is exact.
                checkUser(ccp.getSelectedCountryCodeWithPlus() + number, pin);
            }
        });
    }

    private void checkUser(String number, String pin) {
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/accountlist/getUserDetails.php";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject item = response.getJSONObject(i);
                    // The first match wins. return stops the loop and skips the failure toast
                    // below.
                    if (number.equals(item.getString("mobNum")) && pin.equals(item.getString("pin"))) {
                        editor.putString("number", number);
                        editor.putString("pin", pin);
                        editor.putString("name", item.getString("name"));
                        // commit writes synchronously, so the values are stored before
                        // HomeActivity reads them.
                        editor.commit();
                        HomeActivity.progile = item.getString("profile");
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached when no element matched, including when the array is empty.
            Toast.makeText(this, "নাম্বার অথবা পিন ভুল", Toast.LENGTH_SHORT).show();
        }, error -> {
        });
        Volley.newRequestQueue(this).add(request);
    }
}
