/*
 * Collects a mobile withdraw request (receiver number, amount, personal or agent type, PIN) for
 * the operator in the static oparetor field and submits it through a chain of server calls.
 * onCreate starts fetchData, which loads the cash-out charge percentage into cashoutCharge.
 * Completing the slide button checks the fields and PIN, then completeAction adds the charge and
 * calls successData to debit the balance. Only that call's exact success text triggers sendData, a
 * notification and addHistory. sendData's JSON reply chooses between the success dialog, which
 * returns to HomeActivity, and an error toast.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class WithdrawActivity extends AppCompatActivity {
   SharedPreferences sharedPreferences;
    TextView titleText;
    CardView bankType;
    /**
     * Cash-out charge as a percentage string from the server; it stays null until fetchData
     * succeeds, and completeAction checks for that.
     */
    String cashoutCharge;
    ImageView titleBack,imageView;
    EditText edRecNumber,edAmount,edPin;
    /**
     * Never assigned in this class; onCreate passes it to setImageResource for the operator icon.
     */
    static int img;
    TextView paymentType,personal,agent;
    /**
     * Never assigned in this class; used in the title, the server records and the notification
     * text. If unset, the title begins with the text null.
     */
    static String oparetor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Same preferences file as VerificationCatagory; here it supplies the stored pin and the
        // sender number.
        sharedPreferences=getSharedPreferences(R.string.app_name+"",MODE_PRIVATE);
        AnimatedButton animatedButtonMobile=findViewById(R.id.animated_button);
        titleText=findViewById(R.id.titleText);
        titleBack=findViewById(R.id.titleBack);
        edRecNumber=findViewById(R.id.edRecNumber);
        edAmount=findViewById(R.id.edAmount);
        imageView=findViewById(R.id.imageView);
        paymentType=findViewById(R.id.paymentType);
        bankType=findViewById(R.id.bankType);
        personal=findViewById(R.id.personal);
        agent=findViewById(R.id.agent);
        edPin=findViewById(R.id.edPin);
        // Started first so the charge has time to arrive before the user submits; a submit before
        // then is refused in completeAction.
        fetchData();

        // paymentType works as a dropdown: tapping it toggles the bankType card that holds the two
        // choices, and picking one writes its label and closes the card.
        paymentType.setOnClickListener(view -> {
            if(bankType.getVisibility()==View.VISIBLE){
                bankType.setVisibility(View.GONE);
            }else{
                bankType.setVisibility(View.VISIBLE);
            }
        });
        personal.setOnClickListener(view -> {
            paymentType.setText("পার্সোনাল");
            bankType.setVisibility(View.GONE);
        });
        agent.setOnClickListener(view -> {
            paymentType.setText("এজেন্ট");
            bankType.setVisibility(View.GONE);
        });

        // Opens HomeActivity, and finishAffinity finishes this activity and those below it in the
        // task, so back does not lead to the withdraw form.
        titleBack.setOnClickListener(v-> {startActivity(new Intent(this,HomeActivity.class));
        finishAffinity();});
        titleText.setText(oparetor+" উইথড্র");
        imageView.setImageResource(img);

        animatedButtonMobile.setOnCompleteListener(() -> {
            String edAmountString = edAmount.getText().toString().trim();
            String edRecNumberString = edRecNumber.getText().toString().trim();
            String edPinString = edPin.getText().toString().trim();
            String sharePin = sharedPreferences.getString("pin", "");
            // The typed PIN must equal the one stored under pin, and the number and amount must be
            // non-empty after trimming; any failure gives a single toast and nothing is sent.
            if(!edRecNumberString.isEmpty()&&!edAmountString.isEmpty()&&!edRecNumberString.isEmpty() && sharePin.equals(edPinString)) {
                completeAction();
            } else {
                Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSuccessDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Success")
                .setMessage("Transaction completed successfully.")
                .setPositiveButton("OK", (dialog, which) -> {
                    startActivity(new Intent(WithdrawActivity.this,HomeActivity.class));
                    finishAffinity();
                })
                .show();
    }

    private void completeAction() {
        String sendMobileNumberString = sharedPreferences.getString("number", "");
        String sendAmountString = edAmount.getText().toString().trim();
        String edRecNumberString = edRecNumber.getText().toString().trim();
        String paymentTypeText=paymentType.getText().toString();
        // Covers the case where fetchData has not answered or has failed: without a charge the
        // total cannot be computed.
        if (cashoutCharge == null) {
            Toast.makeText(this, "একটু পরে আবার চেষ্টা করুন", Toast.LENGTH_SHORT).show();
            return;
        }
        // Adds the charge as a percentage of the amount: an amount of 500 with cashOut 2 gives 500
        // + 2 × 5 = 510.0. Only emptiness was checked earlier, so a non-numeric amount or charge
        // throws NumberFormatException here.
        double amountWithTax=Double.parseDouble(sendAmountString)+(Double.parseDouble(cashoutCharge)*(Double.parseDouble(sendAmountString)/100));
            // Uses a 12-hour clock with an AM/PM marker; the same string goes to every request of
            // this withdraw.
            String dateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"));
            // The stored number serves as user id; the amount with charge goes to the balance
            // debit and the history, while the entered amount goes to the withdraw record and the
            // notification.
            successData(sendMobileNumberString,amountWithTax+"",oparetor,edRecNumberString,sendAmountString,paymentTypeText,dateTime);
    }

    /**
     * Records the withdraw in history with the charged amount; the reply is ignored and errors are
     * only logged, so a failure here never reaches the user.
     */
    private void addHistory(String mobNum, String recNum, String amount, String date) {
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/history/addmbwith.php";
        RequestQueue queue = Volley.newRequestQueue(WithdrawActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyError", "Error: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("recNum", recNum);
                params.put("mobNum", mobNum);
                params.put("amount", amount);
                params.put("date", date);

                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Stores the withdraw request. Its JSON reply must carry a status field; when status is
     * anything but success, the message field is shown. A reply that is not JSON is shown raw in a
     * toast.
     */
    private void sendData(String mobNum, String oparator,String recNumber,String totalAmount,String paymenttype,String date) {

        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Withdraw/insertData.php";
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("success")) {
                        showSuccessDialog();
                    } else {
                        Toast.makeText(WithdrawActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WithdrawActivity.this, "Error: " + response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handle the error
                Toast.makeText(WithdrawActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "insert");
                params.put("mobNum", mobNum);
                params.put("recNum", recNumber);
                params.put("paymentType", paymenttype);
                params.put("oparator", oparator);
                params.put("totalAmount", totalAmount);
                params.put("date", date);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    public void fetchData() {
        // Expects a JSON object with either an error key or a cashOut value; the charge is kept as
        // the raw string and parsed only when used.
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/OtherSettings/getintensive.php";
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);

                            // Check if there's an error
                            if (responseObject.has("error")) {
                                String error = responseObject.getString("error");
                                System.out.println("Error: " + error);
                            } else {
                                // No error, retrieve the data
                                cashoutCharge = responseObject.getString("cashOut");
                            }
                        } catch (Exception e) {
                            // Any parse problem leaves cashoutCharge null, so later submits are
                            // refused with a toast.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle the error
                        error.printStackTrace();
                    }
                });

        // Add the request to the RequestQueue
        queue.add(stringRequest);
    }

    /**
     * Asks the server to debit the charged amount from the user's balance. The reply is compared
     * with a fixed text, so any other reply, including changed wording, is reported as
     * insufficient balance.
     */
    private void successData(String userId, String amount, String operator,String recNumber,String totalAmount,String paymenttype,String date) {
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Calculation/withdraw.php";
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response.equals("Withdraw successful!")){
                            // The record, the notification and the history entry are sent only
                            // after the debit succeeds; sendData and addHistory queue separate
                            // requests that do not wait for each other.
                            sendData(userId,oparetor,recNumber,totalAmount,paymenttype,date);
                            NidImageVerification.sendNotification(oparetor+" উইথড্র এর জন্য রিকোয়েস্ট করেছে","নাম্বারঃ "+recNumber+"\nটাকাঃ "+totalAmount,getApplicationContext());
                            addHistory(userId, recNumber, amount, date);
                            Toast.makeText(WithdrawActivity.this, response+"", Toast.LENGTH_SHORT).show();
                            Log.d("VolleyResponse", "Response: " + response);
                        }else{
                            Toast.makeText(WithdrawActivity.this, "Insufficient Balance", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyError", "Error: " + error.toString());
                        Toast.makeText(WithdrawActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only user_id and amount are sent; amount is the total with charge from
                // completeAction.
                params.put("user_id", userId);
                params.put("amount", amount);
                return params;
            }
        };

        queue.add(stringRequest);
    }
}
