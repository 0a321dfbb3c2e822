/*
 * Shows a verification screen for three seconds, then opens LoginActivity; the delayed start is
 * posted on a Handler so that onDestroy can cancel it.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class VerficationActivity extends AppCompatActivity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfication);
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(VerficationActivity.this,LoginActivity.class));
            }
        },3000);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending start, so leaving the screen early does not open login afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
