/*
 * Runs the bill-payment screen. The user picks a biller from a pop-up list, fills in the bill
 * details and confirms with a PIN. When the animated button completes, the fields are checked and
 * the PIN is compared with the one stored in shared preferences. completeAction then calls
 * successData, which posts the user id and amount to a calculation endpoint. Only when that
 * endpoint replies with the exact success text does sendData post the full bill record. A
 * "success" status from that second call opens a dialog that returns to HomeActivity.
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

public class PayBillActivity extends AppCompatActivity {
    TextView titleText;
    ImageView titleBack;
    EditText billNo;
    TextView selectBill;
    EditText eddate;
    EditText edphone;
    EditText edamount;
    SharedPreferences sharedPreferences;
    /**
     * Each of these biller labels is a choice in the pop-up list. Tapping one copies its own text
     * into selectBill, and that text becomes the "bill" value sent to the server and used in the
     * notification title.
     */
    TextView descoPrepaid, descoPostpaid,palliPrepaid,palliPostpaid,dpdcPrepaid,dpdcPostpaid,bdpbPostpaid,bdpbPrepaid,nescoPrepaid,
            nescoPostpaid,dhakaWasa,rajWasa,chittWasa,khulna;
    /**
     * Holds the biller list. selectBill toggles it, and choosing a biller hides it.
     */
    CardView cardView;
    EditText edSenderName,edPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        // The file name is the decimal form of the resource id, not the app name text, so this
        // only reaches the same "pin" and "number" values as other screens that build the name the
        // same way.
        sharedPreferences = getSharedPreferences("" + R.string.app_name, MODE_PRIVATE);
        titleText = findViewById(R.id.titleText);
        titleBack = findViewById(R.id.titleBack);
        billNo = findViewById(R.id.billNo);
        selectBill = findViewById(R.id.selectBill);
        eddate = findViewById(R.id.eddate);
        edphone = findViewById(R.id.edphone);
        edamount = findViewById(R.id.edamount);
        cardView = findViewById(R.id.cardView);
        descoPrepaid = findViewById(R.id.descoPrepaid);
        descoPostpaid = findViewById(R.id.descoPostpaid);
        palliPrepaid = findViewById(R.id.palliPrepaid);
        palliPostpaid = findViewById(R.id.palliPostpaid);
        dpdcPrepaid = findViewById(R.id.dpdcPrepaid);
        dpdcPostpaid = findViewById(R.id.dpdcPostpaid);
        bdpbPrepaid = findViewById(R.id.bdpbPrepaid);
        // The layout id is spelled bpdbPostpaid here, while the field is named bdpbPostpaid.
        bdpbPostpaid = findViewById(R.id.bpdbPostpaid);
        nescoPrepaid = findViewById(R.id.nescoPrepaid);
        nescoPostpaid = findViewById(R.id.nescoPostpaid);
        dhakaWasa = findViewById(R.id.dhakaWasa);
        rajWasa = findViewById(R.id.rajWasa);
        chittWasa = findViewById(R.id.chittWasa);
        khulna = findViewById(R.id.khulna);
        edSenderName = findViewById(R.id.edSenderName);

        // Submission starts only from this button's completion listener, set below, and not from
        // any plain click.
        AnimatedButton animatedButton = findViewById(R.id.animated_button);
        edPin = findViewById(R.id.edPin);

        // All fourteen biller listeners follow this pattern. Setting the text and then hiding the
        // card both records the choice and closes the picker.
        descoPrepaid.setOnClickListener(v -> {
            selectBill.setText(descoPrepaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        descoPostpaid.setOnClickListener(v -> {
            selectBill.setText(descoPostpaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        palliPrepaid.setOnClickListener(v -> {
            selectBill.setText(palliPrepaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        palliPostpaid.setOnClickListener(v -> {
            selectBill.setText(palliPostpaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        dpdcPrepaid.setOnClickListener(v -> {
            selectBill.setText(dpdcPrepaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        dpdcPostpaid.setOnClickListener(v -> {
            selectBill.setText(dpdcPostpaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        bdpbPrepaid.setOnClickListener(v -> {
            selectBill.setText(bdpbPrepaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        bdpbPostpaid.setOnClickListener(v -> {
            selectBill.setText(bdpbPostpaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        nescoPrepaid.setOnClickListener(v -> {
            selectBill.setText(nescoPrepaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        nescoPostpaid.setOnClickListener(v -> {
            selectBill.setText(nescoPostpaid.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        dhakaWasa.setOnClickListener(v -> {
            selectBill.setText(dhakaWasa.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        rajWasa.setOnClickListener(v -> {
            selectBill.setText(rajWasa.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        chittWasa.setOnClickListener(v -> {
            selectBill.setText(chittWasa.getText().toString());
            cardView.setVisibility(View.GONE);
        });
        khulna.setOnClickListener(v -> {
            selectBill.setText(khulna.getText().toString());
            cardView.setVisibility(View.GONE);
        });

        //=======================================click or action=================================================================
        selectBill.setOnClickListener(v -> {
            // Works as a toggle: a first tap opens the list, and a second tap closes it without
            // changing the choice.
            if (cardView.getVisibility() == View.GONE){
                cardView.setVisibility(View.VISIBLE);
            }else{
                cardView.setVisibility(View.GONE);
            }
        });
        titleBack.setOnClickListener(v -> {
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // HomeActivity does not return here.
            startActivity(new Intent(this,HomeActivity.class));
            finishAffinity();
        });
        titleText.setText("বিল পে");
        animatedButton.setOnCompleteListener(() -> {
            // The PIN is not trimmed, unlike the other fields, so a stray space makes it fail the
            // comparison.
            String pin = edPin.getText().toString();

            String billno = billNo.getText().toString().trim();
            String bill = selectBill.getText().toString().trim();
            String date = eddate.getText().toString().trim();
            String phone = edphone.getText().toString().trim();
            String amount = edamount.getText().toString().trim();
            String spin = sharedPreferences.getString("pin", "");

            // The checks run in this order: amount, bill number, biller, date, phone, then PIN.
            // Every failure shows the same toast. The sender name is never checked, and the
            // amount's number format is not validated.
            if (!amount.isEmpty()) {
                if (!billno.isEmpty()) {
                    if (!bill.isEmpty()) {
                        if (!date.isEmpty()) {
                            if (!phone.isEmpty()) {
                                if (spin.equals(pin)) {
                                    // Only reached when all five fields are non-empty and the
                                    // typed PIN equals the stored one exactly.
                                    completeAction();
                                } else {
                                    Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shown only when addData replies with status "success". Pressing OK goes home and clears the
     * task the same way the back arrow does.
     */
    private void showSuccessDialog() {
        // Logic for showing the success dialog
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Success")
                .setMessage("Transaction completed successfully.")
                .setPositiveButton("OK", (dialog, which) -> {
                    startActivity(new Intent(this,HomeActivity.class));
                    finishAffinity();
                })
                .show();
    }
    /**
     * Re-reads every field at call time rather than taking the validated values. The user-entered
     * date goes into successData's last slot, billMonth, and the stored "number" goes in as
     * userId.
     */
    private void completeAction() {
        String uNumber = sharedPreferences.getString("number", "");
        String billno = billNo.getText().toString().trim();
        String bill = selectBill.getText().toString().trim();
        String date = eddate.getText().toString().trim();
        String phone = edphone.getText().toString().trim();
        String amount = edamount.getText().toString().trim();
        String sendName = edSenderName.getText().toString().trim();
        successData(uNumber,amount,billno,bill,phone,sendName,date);
    }

    /**
     * Posts the full bill record. On a "success" status it opens the dialog, and on any other
     * status it toasts the server's "message". A body that is not JSON, or that lacks those keys,
     * ends in the catch block, which shows the raw response.
     */
    private void sendData(String uNumber,String billno,String bill,String date,String phone,String amount,String sendName,String billMonth) {
        // The path is appended directly to MAIN_URL, so that resource must already end with the
        // separator.
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Paybill/addData.php";

        // A new queue is made for each call instead of sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If "status" is missing, getString throws JSONException. Control then
                            // jumps to the catch block, and no dialog is shown.
                            if (jsonObject.getString("status").equals("success")) {
                                showSuccessDialog();
                            } else {
                                Toast.makeText(PayBillActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PayBillActivity.this, "Error: " + response, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PayBillActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Here "date" carries the timestamp formatted in successData, while "billMonth"
                // carries the text typed into eddate.
                params.put("type", "insert");
                params.put("mobNum", uNumber);
                params.put("billno", billno);
                params.put("bill", bill);
                params.put("date", date);
                params.put("phone", phone);
                params.put("amount", amount);
                params.put("senderName", sendName);
                params.put("billMonth", billMonth);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Sends only user_id and amount. The server's plain-text reply decides whether the record is
     * written by sendData.
     */
    private void successData(String userId, String amount,String billno,String bill,String phone,String sendName,String billMonth) {
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Calculation/payBill.php";

        RequestQueue queue = Volley.newRequestQueue(this);

        // Create a StringRequest to make the POST request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The match must be exact, so any other text, including a different case
                        // or extra whitespace, adds no record. The reply is still toasted below.
                        if (response.equals("Bill paid successfully!")) {

                            LocalDateTime today = LocalDateTime.now();

                            // Define the desired format
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");

                            // Format the date and time
                            String formattedDate = today.format(formatter);
                            // The notification title is the biller label, and the body gives the
                            // bill number and amount.
                            NidImageVerification.sendNotification(bill+" বিলের এর জন্য রিকোয়েস্ট করেছে",
                                    "বিল নাম্বারঃ "+billno+"\nটাকাঃ "+amount
                                    , getApplicationContext());
                            // The record is posted only after the calculation endpoint has
                            // accepted the payment, so a refused payment leaves no record.
                            sendData(userId,billno,bill,formattedDate,phone,amount,sendName,billMonth);
                        }
                        // Runs for every reply, including the success text, so the user sees the
                        // raw server message either way.
                        Toast.makeText(PayBillActivity.this, ""+response, Toast.LENGTH_SHORT).show();
                        Log.d("VolleyResponse", "Response: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log the error if any
                Log.e("VolleyError", "Error: " + error.toString());
                Toast.makeText(PayBillActivity.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Add the user_id and amount as POST parameters
                Map<String, String> params = new HashMap<>();
                // Only these two values are sent to the calculation endpoint. The bill details go
                // separately in sendData.
                params.put("user_id", userId);
                params.put("amount", amount);
                return params;
            }
        };

        // Add the request to the RequestQueue
        queue.add(stringRequest);
    }
}
