/*
 * Shows an add-money menu where each of three cards opens its own activity, while the title bar
 * gets its label and back action in code.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class AddMoney extends AppCompatActivity {

    CardView mbBanking, toBanking, cryptoButton;
    TextView titleText;
    ImageView titleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        mbBanking = findViewById(R.id.mbBanking);
        toBanking = findViewById(R.id.toBanking);
        cryptoButton = findViewById(R.id.cryptoButton);
        titleText = findViewById(R.id.titleText);
        titleBack = findViewById(R.id.titleBack);

        mbBanking.setOnClickListener(view -> startActivity(new Intent(AddMoney.this, MobileBankingAddmoneyActivity.class)));
        toBanking.setOnClickListener(view -> startActivity(new Intent(AddMoney.this, ToBanking.class)));
        cryptoButton.setOnClickListener(view -> startActivity(new Intent(AddMoney.this, CryptoWallet.class)));
        // Back opens HomeActivity, and finishAffinity clears this task's other activities, so
        // pressing back from home does not return here.
        titleBack.setOnClickListener(view -> {
            startActivity(new Intent(AddMoney.this, HomeActivity.class));
            finishAffinity();
        });

        // The title is set here rather than taken from the layout.
        titleText.setText("\u0985\u09cd\u09af\u09be\u09a1 \u09ae\u09be\u09a8\u09bf");

    }
}
