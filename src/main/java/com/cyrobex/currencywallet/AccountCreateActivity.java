/*
 * Collects a phone number and a PIN, saves them with the chosen country to private shared
 * preferences, and then opens NidActivity. The country picker drives both the visible country
 * label and the dialling prefix added to the stored number.
 */
package com.cyrobex.currencywallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;

public class AccountCreateActivity extends AppCompatActivity {

    private CountryCodePicker ccp;
    EditText numberText,pinView;
    TextView countryText;
    RelativeLayout next;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_create);

        ccp = findViewById(R.id.ccp);
        numberText = findViewById(R.id.numberText);
        countryText = findViewById(R.id.countryText);
        next = findViewById(R.id.next);
        pinView = findViewById(R.id.edPin);

        // Any screen that reads the saved number, pin or country must open preferences under this
        // same name.
        sharedPreferences = getSharedPreferences(""+R.string.app_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Set initial country
        ccp.setAutoDetectedCountry(true);
        countryText.setText(ccp.getSelectedCountryName());

        // Country change listener
        ccp.setOnCountryChangeListener(() -> {
            String countryName = ccp.getSelectedCountryName();
            String countryCode = ccp.getSelectedCountryCodeWithPlus();
            countryText.setText(countryName);
        });

        next.setOnClickListener(view -> {
            String number, pin;
            number = numberText.getText().toString().trim();
            pin = pinView.getText().toString().trim();
            // Both fields must be non-empty after trimming; otherwise nothing is saved and a short
            // toast is shown.
            if(!number.isEmpty() && !pin.isEmpty()){
                // The prefix is joined directly to the typed digits, so picker +44 with 7700900123
                // stores +447700900123.
                editor.putString("number", ccp.getSelectedCountryCodeWithPlus() + number);
                editor.putString("pin", pin);
                editor.putString("country", countryText.getText().toString().trim());
                // commit writes synchronously, so the values are persisted before NidActivity
                // starts.
                editor.commit();

                startActivity(new Intent(AccountCreateActivity.this, NidActivity.class));
            }else{
                Toast.makeText(AccountCreateActivity.this,"\u09b8\u09ac \u09a4\u09a5\u09cd\u09af \u09aa\u09c2\u09b0\u09a3 \u0995\u09b0\u09c1\u09a8",Toast.LENGTH_SHORT).show();
            }
        });


    }
}
