/*
 * Builds the mobile recharge screen: a radio group records prepaid or postpaid, and six operator
 * cards act as a single-choice selector. Tapping a card derives an upper-case operator code from
 * the card's view id name, then repaints every card in the shared array so only the chosen one is
 * highlighted.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class RechargeActivity extends AppCompatActivity {
    TextView titleText;
    ImageView titleBack;
    EditText edAcNum,edAmount,edPin;
    /**
     * Both stay null until the user chooses: rechargeType until a radio button is checked,
     * operator until an operator card is tapped.
     */
    String rechargeType,operator;
    SharedPreferences sharedPreferences;
    CardView[] buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
         sharedPreferences = getSharedPreferences("" + R.string.app_name, MODE_PRIVATE);

        titleText = findViewById(R.id.titleText);
        titleBack = findViewById(R.id.titleBack);
        edAcNum = findViewById(R.id.edAcNum);
        edAmount= findViewById(R.id.edAmount);
        edPin= findViewById(R.id.edPin);
        AnimatedButton animatedButton = findViewById(R.id.animated_button);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.prepaidRadioButton) {
                    rechargeType = "Prepaid";
                }
                if(checkedId == R.id.postpaidRadioButton){
                    rechargeType = "Postpaid";
                }
            }
        });

        // This array is the set that updateButtonColors repaints, so a new operator card must be
        // added here to take part in the highlighting.
        buttons = new CardView[]{findViewById(R.id.gpButton),findViewById(R.id.robiButton),findViewById(R.id.blButton), findViewById(R.id.airButton),findViewById(R.id.sktButton),findViewById(R.id.telButton)};

        titleBack.setOnClickListener(v -> {
            Intent intent = new Intent(RechargeActivity.this, HomeActivity.class);
            startActivity(intent);
            // finishAffinity closes this activity and the ones below it in the task, so going back
            // from home does not return here.
            finishAffinity();
        });
        titleText.setText("মোবাইল রিচার্জ");

         for (CardView button : buttons) {
            button.setOnClickListener(v -> {
                // The code comes from the id name, for example "gpButton" minus "Button" gives
                // "gp", then "GP"; "sktButton" gives "SKT".
                operator = getResources().getResourceEntryName(v.getId()).replace("Button", "").toUpperCase();
                updateButtonColors((CardView) v);
            });
        }

    }

    /**
     * Compares by reference, so the clicked card gets the status bar color and every other card is
     * reset to white.
     */
    private void updateButtonColors(CardView selectedButton) {

        for (CardView button : buttons) {
            button.setCardBackgroundColor(button == selectedButton ?
                    getResources().getColor(R.color.statusBarColor) :
                    getResources().getColor(R.color.white));
        }
    }
}
