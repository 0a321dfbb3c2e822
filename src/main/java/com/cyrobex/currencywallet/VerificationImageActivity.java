/*
 * Shows the verification image layout and adds no behaviour beyond inflating it.
 */
package com.cyrobex.currencywallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class VerificationImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_image);
    }
}
