/*
 * Confirms a mobile-banking add-money request. The previous choice arrives through the static
 * fields numMeth, numString, intensiveString and numTypeString, and onCreate finishes at once when
 * numMeth is null. A text watcher keeps edIntensive equal to the entered amount times the
 * intensive percentage. When the animated button completes with sender number, name and amount
 * filled in, completeAction posts the request through sendData and also sends a notification
 * through NidImageVerification. The reply to sendData fires a second notification through this
 * class's own sendNotification, and on "success" it opens a dialog that leads back to
 * HomeActivity.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmMbAddbalance extends AppCompatActivity {
    /**
     * Static, so they must be set before this activity starts; only numMeth is checked for null,
     * and the others are shown or parsed as they are.
     */
    public static String numMeth,numString,intensiveString,numTypeString;
    SharedPreferences sharedPreferences;
    EditText edAmount,edIntensive,edSenName,edSenNum;
    TextView numberText,numberType,intensiveText;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields start out null in a fresh process, so this return avoids using the layout
        // and the method label without a chosen method.
        if (numMeth == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_confirm_mb_addbalance);
        // Sharedpreference inisialization

        sharedPreferences = getSharedPreferences(R.string.app_name+"",MODE_PRIVATE);
        // Define Id
        imageView = findViewById(R.id.imageView);
        numberText = findViewById(R.id.numberText);
        numberType = findViewById(R.id.numberType);
        edAmount = findViewById(R.id.edAmount);
        edIntensive = findViewById(R.id.edIntensive);
        edSenName = findViewById(R.id.edSenName);
        edSenNum = findViewById(R.id.edSenNum);
        intensiveText = findViewById(R.id.intensiveText);
        AnimatedButton animatedButton = findViewById(R.id.animated_button);
        // Shows the percentage text from intensiveString as it stands; the watcher below parses
        // the same text for the calculation.
        intensiveText.setText("আপনি ইন্টেনসিভ "+intensiveString +"% টাকা পেয়েছেন");
        numberText.setText(numString);
        numberType.setText(numTypeString);
        // Each of the four method labels picks its own logo; any other label leaves the layout's
        // default image.
        if(numMeth.equals("বিকাশ")){
            imageView.setImageResource(R.drawable.bkash);
        }
        if(numMeth.equals("রকেট")){
            imageView.setImageResource(R.drawable.rocket);
        }

        if(numMeth.equals("নগদ")){
            imageView.setImageResource(R.drawable.nagad);
        }
        if(numMeth.equals("ইউ পে")){
            imageView.setImageResource(R.drawable.upay);
        }
        edAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edAmountString = s.toString();
                if (!edAmountString.isEmpty()) {
                    try {
                        // For example, amount "500" with intensiveString "2" gives 500 * 2 / 100 =
                        // 10, shown as "10.00". If either text is not a number, the field shows
                        // "Invalid input".
                        double amount = Double.parseDouble(edAmountString) * Double.parseDouble(intensiveString) /100;
                        edIntensive.setText(String.format("%.2f", amount));
                    } catch (NumberFormatException e) {
                        edIntensive.setText("Invalid input");
                    }
                } else {
                    // Clearing the amount also clears the computed value, so the two fields never
                    // disagree.
                    edIntensive.setText("");
                }
            }
        });

        animatedButton.setOnCompleteListener(()->{
            String edSenNumData = edSenNum.getText().toString().trim();
            String edSenNameData = edSenName.getText().toString().trim();
            String edAmountData = edAmount.getText().toString().trim();
            // Checks only for non-empty text; the amount is not checked for being a number, and
            // the computed intensive field is not checked at all.
            if(!edSenNumData.isEmpty() && !edAmountData.isEmpty() && !edSenNameData.isEmpty()){
                completeAction();
            }else{
                Toast.makeText(this, "সব গুলো তথ্য দিন", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showSuccessDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Success")
                .setMessage("Transaction completed successfully.")
                .setPositiveButton("OK", (dialog, which) -> {
                    startActivity(new Intent(ConfirmMbAddbalance.this,HomeActivity.class));
                    ConfirmMbAddbalance.this.finishAffinity();
                })
                .show();
    }
    private void completeAction() {
        String mobNum = sharedPreferences.getString("number","");

        String edSenNameData = edSenName.getText().toString().trim();
        String edAmountData = edAmount.getText().toString().trim();
        String edSenNumData = edSenNum.getText().toString().trim();
        String st = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"));
        // The intensive value is sent exactly as shown in edIntensive, that is, the text produced
        // by the watcher.
        sendData(mobNum,edAmountData,edIntensive.getText().toString(),edSenNameData,edSenNumData,numMeth,st);

        String title = "মোবাইল ব্যাংকিং এড মানি এর জন্য রিকোয়েস্ট করেছে";
        String body = "সেন্ডার নাম্বারঃ "+edSenNumData+"\nটাকাঃ "+edAmountData;
        // This notification is sent right after sendData is queued and does not wait for its
        // reply, so it goes out whatever the server answers.
        NidImageVerification.sendNotification(title,body,getApplicationContext());

    }


    /**
     * Posts the request with type "insert". The reply must be JSON with "status" and "message":
     * "success" opens the dialog, other statuses show the message, and a reply that is not JSON is
     * shown raw.
     */
    private void sendData(String mobNum, String amount, String intensive, String senName, String senNum, String payType, String date) {
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/AddMoney/reqMbaddmon.php";

        // Create the string request for POST method
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // Runs for every reply that arrives, before the status is checked. It reports
                    // the receiving number numString, not the sender's number.
                    sendNotification("এড মানির জন্য রিকয়েস্ট করেছে","Number:"+numString+"\n"+"Amount:"+amount);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getString("status").equals("success")) {
                            showSuccessDialog();
                        } else {
                            Toast.makeText(this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + response, Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Toast.makeText(this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Add the key-value pairs to be sent in the POST request
                Map<String, String> params = new HashMap<>();
                params.put("mobNum",mobNum);
                params.put("amount",amount);
                params.put("intensive",intensive);
                params.put("senName",senName);
                params.put("senNum",senNum);
                params.put("payType",payType);
                params.put("date",date);
                params.put("type","insert");
                return params;
            }
        };

        // Add the request to the RequestQueue
        RequestQueue queue = Volley.newRequestQueue(ConfirmMbAddbalance.this);
        // Each call creates its own request queue, as sendNotification does below.
        queue.add(stringRequest);
    }

    /**
     * Posts a title and body to the notification endpoint and toasts the reply's "message". A
     * reply without both "status" and "message" throws JSONException and shows the parse-error
     * toast instead.
     */
    private void sendNotification(String title, String body) {
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Firebase/firebase.php";

        // Create the string request for POST method
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Handle the server response
                        try {
                            // Parse the JSON response
                            JSONObject jsonResponse = new JSONObject(response);
                            String status = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");

                            // Display the response in a Toast message
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "JSON parsing error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle the error
                        Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // Add the key-value pairs to be sent in the POST request
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("body", body);
                return params;
            }
        };

        // Add the request to the RequestQueue
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

}
