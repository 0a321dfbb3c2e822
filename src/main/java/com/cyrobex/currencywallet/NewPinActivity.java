/*
 * Changes the PIN. The current PIN must match the locally stored one and the new PIN must be
 * non-empty; then updatePin posts the stored number and the new PIN to the server. The local PIN
 * is replaced and HomeActivity opened only after a reply, so a failed request leaves the old PIN
 * in place.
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class NewPinActivity extends AppCompatActivity {
    EditText edPin, editText;
    TextView submit;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin);
        sharedPreferences = getSharedPreferences(R.string.app_name + "", MODE_PRIVATE);
        edPin = findViewById(R.id.edPin);
        editText = findViewById(R.id.editText);
        submit = findViewById(R.id.submit);

        submit.setOnClickListener(v -> {
            String newPin = editText.getText().toString().trim();
            if (sharedPreferences.getString("pin", "").equals(edPin.getText().toString().trim()) && !newPin.isEmpty()) {
                // The number comes from the preferences saved at login.
                updatePin(sharedPreferences.getString("number", ""), newPin);
            } else {
                Toast.makeText(this, "পিন সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updatePin(String mobNum, String pin) {
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/accountlist/updatePin.php";
        // Any reply, whatever its text, is treated as success.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            // commit writes synchronously, so the new PIN is stored before the next screen reads
            // it.
            sharedPreferences.edit().putString("pin", pin).commit();
            startActivity(new Intent(NewPinActivity.this, HomeActivity.class));
            finish();
        }, error -> Toast.makeText(this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobNum", mobNum);
                params.put("pin", pin);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
