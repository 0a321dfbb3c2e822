/*
 * Lets the user pick an identity document type, stores it under veriType in shared preferences and
 * opens the matching photo screen. The passport and akama choices share PassportImageVerification
 * and differ only in the static button and title text set before it starts.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class VerificationCatagory extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CardView nidButton,passportButton,akamaButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_catagory);
        // The file name is the resource id of app_name turned into digits, not the app's name;
        // WithdrawActivity uses the same expression, so both read one preferences file.
        sharedPreferences=getSharedPreferences(R.string.app_name+"",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        nidButton=findViewById(R.id.nidButton);
        passportButton=findViewById(R.id.passportButton);
        akamaButton=findViewById(R.id.akamaButton);
        nidButton.setOnClickListener(view -> {
            editor.putString("veriType","ID_CARD");
            // commit writes synchronously, so veriType is saved before the next screen opens.
            editor.commit();
            startActivity(new Intent(VerificationCatagory.this,NidImageVerification.class));
        });
        passportButton.setOnClickListener(view -> {
            editor.putString("veriType","PASSPORT");
            editor.commit();
            PassportImageVerification.buttonString="পাসপোর্টের ছবি তুলুন";
            PassportImageVerification.titleString="১। আপনার পাসপোর্টের ছবি দিন";
            startActivity(new Intent(VerificationCatagory.this,PassportImageVerification.class));
        });
        akamaButton.setOnClickListener(view -> {
            editor.putString("veriType","DL");
            editor.commit();
            PassportImageVerification.buttonString="আকামা ছবি তুলুন";
            PassportImageVerification.titleString="১। আপনার আকামা ছবি দিন";
            startActivity(new Intent(VerificationCatagory.this,PassportImageVerification.class));
        });
    }
}
