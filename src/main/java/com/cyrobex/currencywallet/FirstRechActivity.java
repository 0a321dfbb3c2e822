/*
 * Lets the user type a mobile number, pick one of six operator cards and pass both on to the
 * recharge screens. Tapping a card derives an operator code from the card's resource id and
 * highlights only that card. Submit checks that both values are present, writes them into static
 * fields on SecondActivity and the recharge fragments, and starts SecondActivity.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FirstRechActivity extends AppCompatActivity {
    EditText edMobNum;
    /**
     * Built in onCreate; the same array drives both the click wiring and the highlight loop, so a
     * card left out of it gets neither.
     */
    CardView[] buttons;
    TextView submit;
    /**
     * Null until a card is tapped; after that it holds the upper-cased code derived in
     * onCardViewClicked.
     */
    String operator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_rech);

        edMobNum = findViewById(R.id.edMobNum);
        submit = findViewById(R.id.submit);
        // Initialize card views
        buttons = new CardView[]{
                findViewById(R.id.gpButton),
                findViewById(R.id.robiButton),
                findViewById(R.id.blButton),
                findViewById(R.id.airButton),
                findViewById(R.id.sktButton),
                findViewById(R.id.telButton)
        };

        // Set click listeners
        for (CardView button : buttons) {
            button.setOnClickListener(this::onCardViewClicked);
        }
        submit.setOnClickListener(v->{
            String mobile = edMobNum.getText().toString();
            // Submitting needs both a typed number and a tapped card; otherwise only a toast is
            // shown and nothing is stored or started.
            if(mobile.isEmpty() || operator==null || operator.isEmpty()){
                Toast.makeText(this, "অনুগ্রহ করে সব তথ্য দিন", Toast.LENGTH_SHORT).show();
            }else {
                SecondActivity.number=mobile;
                FirstFragmentRecharge.oparator=operator;
                FirstFragmentRecharge.number=mobile;
                InternetFragment.number=mobile;
                MiniuteFragment.number=mobile;
                BundleFragment.number=mobile;

                // Each of the six codes maps to its own display name for the internet, minute and
                // bundle fragments, while FirstFragmentRecharge keeps the raw code; a code outside
                // these six leaves those three fields as they were.
                if(operator.equals("GP")){
                    InternetFragment.oparator="GrammenPhone";
                    MiniuteFragment.oparator="GrammenPhone";
                    BundleFragment.oparator="GrammenPhone";
                }else if(operator.equals("ROBI")){
                    InternetFragment.oparator="Robi";
                    MiniuteFragment.oparator="Robi";
                    BundleFragment.oparator="Robi";
                }else if(operator.equals("BL")){
                    InternetFragment.oparator="Banglalink";
                    MiniuteFragment.oparator="Banglalink";
                    BundleFragment.oparator="Banglalink";
                }else if(operator.equals("AIR")){
                    InternetFragment.oparator="Airtel";
                    MiniuteFragment.oparator="Airtel";
                    BundleFragment.oparator="Airtel";
                }else if(operator.equals("SKT")){
                    InternetFragment.oparator="SKT";
                    MiniuteFragment.oparator="SKT";
                    BundleFragment.oparator="SKT";
                }else if(operator.equals("TEL")){
                    InternetFragment.oparator="T.Talk";
                    MiniuteFragment.oparator="T.Talk";
                    BundleFragment.oparator="T.Talk";
                }
                // Every static field is written before SecondActivity is started.
                startActivity(new Intent(this,SecondActivity.class));
            }
        });
    }

    private void onCardViewClicked(View v) {
        // The code comes from the view's resource entry name: gpButton loses Button to give gp,
        // and upper-casing gives GP, which matches the first branch of the submit chain, so
        // renaming a card id changes the code.
        operator = getResources().getResourceEntryName(v.getId()).replace("Button","").toUpperCase();
        // Change background color of the clicked card view
        updateButtonColors((CardView) v);
    }

    /**
     * Walks every card so that only the one passed in carries the status bar color and the rest go
     * back to white.
     */
    private void updateButtonColors(CardView selectedCardView) {
        for (CardView button : buttons) {
            if (button == selectedCardView) {
                // Highlight selected card view
                button.setCardBackgroundColor(getResources().getColor(R.color.statusBarColor));
            } else {
                // Reset background color of other cards
                button.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

}
