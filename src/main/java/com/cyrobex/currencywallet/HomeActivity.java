/*
 * Runs the home screen: the saved user name and profile picture, a tap-to-reveal balance card, a
 * side drawer, and HomeFragment in the frame layout. getData downloads the user list and stores
 * the matching row's balance in the shared field totall; the card's tap handler reads totall and
 * chains three timers that reveal it and then bring the prompt back. The drawer handles PIN change
 * and logout, and these two actions and the back button all clear the whole activity task.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    MaterialToolbar toolbar;
    NavigationView navigationView;
    ImageButton rightMenuButton;
    ImageView notification,imageView;
    TextView nameText;

    TextView moneyTextView;

    ImageView moneyIconLeft, moneyIconRight;
    CardView cardView;
    Animation leftToRightAnim, rightToLeftAnim, fadeOutAnim;
    /**
     * Static, so whatever value it holds when onCreate runs is appended to the profile image URL.
     */
    public static String progile;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedPreferences = getSharedPreferences(R.string.app_name+"", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        imageView = findViewById(R.id.imageView);
        nameText=findViewById(R.id.nameText);
        String name=sharedPreferences.getString("name","");
        nameText.setText(name);
        Picasso.get().load(getResources().getString(R.string.MAIN_URL)+"TAkaPay/accountlist/"+progile).into(imageView);


        leftToRightAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // Initialize views
        cardView = findViewById(R.id.CardView);
        moneyIconLeft = findViewById(R.id.moneyIconLeft);
        moneyIconRight = findViewById(R.id.moneyIconRight);
        moneyTextView = findViewById(R.id.moneyTextView);
        imageView = findViewById(R.id.imageView);
        // The two icons start in step with the text: while the prompt is shown only the left icon
        // is visible, otherwise only the right one.
        if(getString(R.string.tap_for_balnace).equals(moneyTextView.getText().toString())){
            moneyIconLeft.setVisibility(View.VISIBLE);
            moneyIconRight.setVisibility(View.INVISIBLE);
        }else{
            moneyIconLeft.setVisibility(View.INVISIBLE);
            moneyIconRight.setVisibility(View.VISIBLE);
        }
        // Fetches once at startup so totall already holds a balance before the first tap; Volley
        // delivers the response later on the main thread.
        getData(sharedPreferences.getString("number",""));
        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disable click listener during animation
                cardView.setClickable(false);
                // A tap acts only while the prompt is showing; the card stays unclickable until
                // the last timer turns it back on, about 2.5 seconds later (1000 + 500 + 1000 ms).
                if(getString(R.string.tap_for_balnace).equals(moneyTextView.getText().toString())){
                    moneyIconLeft.startAnimation(leftToRightAnim);
                    moneyTextView.startAnimation(fadeOutAnim);
                    new CountDownTimer(1000, 500) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            // Queues another fetch, then at once shows the value totall holds
                            // right now; if the fetch answers while the balance is still showing,
                            // the listener replaces the text with the fresh value.
                            getData(sharedPreferences.getString("number",""));
                            moneyTextView.setText(totall+"");
                            moneyIconLeft.setVisibility(View.INVISIBLE);
                            moneyIconRight.setVisibility(View.VISIBLE);
                            // Keeps the balance visible for half a second before the return
                            // animations start.
                            new CountDownTimer(500, 250) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    moneyIconRight.startAnimation(rightToLeftAnim);
                                    moneyTextView.startAnimation(fadeOutAnim);
                                    new CountDownTimer(1000, 500) {
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {
                                            moneyIconLeft.setVisibility(View.VISIBLE);
                                            moneyIconRight.setVisibility(View.INVISIBLE);
                                            // Once the prompt is back, later getData responses
                                            // leave the text alone.
                                            moneyTextView.setText(getString(R.string.tap_for_balnace));
                                            // Enable click listener after animation completes
                                            cardView.setClickable(true);
                                        }
                                    }.start();
                                }
                            }.start();
                        }
                    }.start();
                }
            }
        });


        drawerLayout = findViewById(R.id.drawerLayout);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigationView);

        // A null tint list shows the menu icons in their own colors instead of one shared tint.
        navigationView.setItemIconTintList(null);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        rightMenuButton = findViewById(R.id.rightMenuButton);
        rightMenuButton.setOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.END);
        });

        // replace puts a fresh HomeFragment into the frame layout each time onCreate runs.
        HomeFragment fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();

        navigationView.setNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.ChangePin) {
                startActivity(new Intent(this, NewPinActivity.class));
                finishAffinity();
            }
            if (item.getItemId() == R.id.logOut) {
                // commit() writes synchronously, so number and pin are already gone when
                // LoginActivity starts; finishAffinity then closes every activity in this task so
                // back cannot return here.
                editor.remove("number");
                editor.remove("pin");
                editor.commit();
                startActivity(new Intent(this, LoginActivity.class));
                finishAffinity();
            }

            // Close the drawer after handling the item click
            drawerLayout.closeDrawer(Gravity.END);
            // Returning true marks the item as handled.
            return true;
        });
    }

    /**
     * Last balance parsed by getData; 0.0 until a matching row arrives, and unchanged when no row
     * matches.
     */
    double totall;

    /**
     * GETs the whole user list and keeps the balance of the row whose mobNum equals inputMobile,
     * so with duplicate numbers the last match wins. For example a matching row with balance
     * "150.5" sets totall to 150.5, which is shown as 150.5.
     */
    private void getData( String inputMobile) {
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/accountlist/getUserDetails.php";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Handle the response data
                        for (int i = 0; i < response.length(); i++) {
                            // A row missing either key is logged and skipped, so the rest of the
                            // list is still scanned.
                            try {
                                JSONObject item = response.getJSONObject(i);
                                String mobile = item.getString("mobNum");
                                if (inputMobile.equals(mobile)) {
                                    String total = item.getString("balance");
                                    totall=Double.parseDouble(total);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // While a tap shows the balance, show the one this answer brings
                        if (!getString(R.string.tap_for_balnace).equals(moneyTextView.getText().toString())) {
                            moneyTextView.setText(totall+"");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast appears; totall and the balance text keep their values.
                Toast.makeText(HomeActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

// Add the request to the RequestQueue.
        queue.add(request);
    }


    @Override
    public void onBackPressed() {
        // Back closes every activity in this task instead of returning to an earlier screen.
        finishAffinity();
    }
}
