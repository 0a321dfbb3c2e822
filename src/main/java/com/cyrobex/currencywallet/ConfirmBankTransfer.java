/*
 * Confirms a withdrawal to a bank account. onCreate shows the bank held in the static title and
 * imgString fields and calls fetchData, which loads the cash-out charge percentage into
 * cashoutCharge. When the animated button completes and the fields and PIN pass the check,
 * completeAction adds the charge to the amount and successData posts that charged total to the
 * withdraw endpoint. Only when that reply matches the expected success text does sendData record
 * the bank details with the uncharged amount. A success reply to that record opens a dialog that
 * returns to HomeActivity, so the three requests run one after another through Volley callbacks.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.squareup.picasso.Picasso;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBankTransfer extends AppCompatActivity {

    TextView titleText,bankTitle;
    EditText edAmount,edRecNumber,edHolderName,edActype,branch,edPin;
    ImageView imageView;
    /**
     * Static, so any code can set them before this activity starts; onCreate reads title for the
     * bank label and imgString as the logo file name on the server.
     */
    public static String imgString,title;
    SharedPreferences sharedPreferences;
    /**
     * Charge percentage as text from the server. It stays null until fetchData's reply arrives,
     * and completeAction refuses to go on while it is null.
     */
    String cashoutCharge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_bank_transfer);

        // Sharedpreference inisialization
        sharedPreferences = getSharedPreferences(R.string.app_name+"",MODE_PRIVATE);
        bankTitle = findViewById(R.id.bankTitle);
        edRecNumber = findViewById(R.id.edRecNumber);
        imageView = findViewById(R.id.imageView);
        edAmount = findViewById(R.id.edAmount);
        titleText = findViewById(R.id.titleText);
        edHolderName = findViewById(R.id.edHolderName);
        edActype = findViewById(R.id.edActype);
        branch = findViewById(R.id.branch);
        edPin = findViewById(R.id.edPin);


        AnimatedButton animatedButton = findViewById(R.id.animated_button);
        titleText.setText("কনফার্ম ব্যাংক ট্রান্সফার");
        bankTitle.setText(title);
        Picasso
                .get()
                .load(getResources().getString(R.string.MAIN_URL)+ "TAkaPay/WithdrawAddBankList/" + imgString)
                .into(imageView);
        // The charge request starts here so it is usually back before the user finishes the button
        // gesture; if not, completeAction shows a try-again toast.
        fetchData();
        animatedButton.setOnCompleteListener(()->{
            String edRecNumberData = edRecNumber.getText().toString().trim();
            String amount = edAmount.getText().toString().trim();
            // The stored PIN must equal the trimmed entered PIN exactly, and every other field
            // must be non-empty; the amount is not checked for being numeric here.
            String pinCode = sharedPreferences.getString("pin","");
            String edPinData = edPin.getText().toString().trim();
            String recepientName = edHolderName.getText().toString().trim();
            String acType = edActype.getText().toString().trim();
            String brunch = branch.getText().toString().trim();

            if(!amount.isEmpty() && !edRecNumberData.isEmpty() && pinCode.equals(edPinData) && !recepientName.isEmpty() && !acType.isEmpty() && !brunch.isEmpty()){

        completeAction();
            }else{
                Toast.makeText(this, "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * OK starts HomeActivity and finishAffinity closes this activity and those below it with the
     * same affinity, so Back cannot return into the transfer flow.
     */
    private void showSuccessDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Success")
                .setMessage("Transaction completed successfully.")
                .setPositiveButton("OK", (dialog, which) -> {
                    startActivity(new Intent(ConfirmBankTransfer.this, HomeActivity.class));
                    ConfirmBankTransfer.this.finishAffinity();
                })
                .show();
    }
    private void completeAction() {
        String mobNumber = sharedPreferences.getString("number","");
        String edamountData = edAmount.getText().toString().trim();
        String edRecNumberData = edRecNumber.getText().toString().trim();
        String bankTitleData = bankTitle.getText().toString().trim();
        String edHolderNameData = edHolderName.getText().toString().trim();
        String edActypeData = edActype.getText().toString().trim();
        String branchData = branch.getText().toString().trim();
        // Guards against the button completing before fetchData has stored a charge, or after it
        // failed and left the field null.
        if (cashoutCharge == null) {
            Toast.makeText(this, "একটু পরে আবার চেষ্টা করুন", Toast.LENGTH_SHORT).show();
            return;
        }

        double actualamount = Double.parseDouble(edamountData);
        double charge = Double.parseDouble(cashoutCharge);
        // Adds the percentage on top of the amount, for example amount 1000 with charge "2" gives
        // 1000 * 2 / 100 + 1000 = 1020.0, sent as the text "1020.0".
        double cashOutamount = (actualamount * charge / 100) + actualamount;
        String cashOutamountString = cashOutamount+"";
        // Passes both the charged total, which the withdraw endpoint receives, and the raw amount,
        // which is later stored with the bank details.
        successData(mobNumber,cashOutamountString,edamountData,edRecNumberData,bankTitleData,edHolderNameData,edActypeData,branchData);
    }

    /**
     * Records the bank transfer with type "insert". The reply must be JSON with "status" and
     * "message": "success" opens the dialog, any other status shows the message, and a reply that
     * is not JSON is shown raw in a toast.
     */
    private void sendData(String mobNum, String amount, String recNumber, String bankname, String holderName, String acType, String brunch, String date)
    {
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/Withdraw/insertbankData.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("success")) {
                        showSuccessDialog();
                    } else {
                        Toast.makeText(ConfirmBankTransfer.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ConfirmBankTransfer.this, "Error: " + response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ConfirmBankTransfer.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type","insert");
                params.put("mobNum",mobNum);
                params.put("recNo",recNumber);
                params.put("bankname",bankname);
                params.put("amount",amount);
                params.put("holderName",holderName);
                params.put("acType",acType);
                params.put("brunch",brunch);
                params.put("date",date);

                return params;
            }
        };

        // Each call builds its own request queue rather than sharing one across the activity.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    // cashOut
    public  void fetchData() {
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/OtherSettings/getintensive.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("error")) {
                            String errorMessage = jsonObject.getString("error");
                            System.out.println("Error: " + errorMessage);
                        } else {
                            cashoutCharge = jsonObject.getString("cashOut");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    error.printStackTrace();
                });

        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Posts user_id (the stored "number") and the charged amount. The reply is plain text, not
     * JSON, and the bank record is written only when it equals the success sentence exactly. The
     * reply is shown in a toast in every case.
     */
    private void successData(String userId, String amount,String amounts,String recNumber, String bankname, String holderName, String acType, String brunch) {

        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/Calculation/withdraw.php";

        // Create StringRequest with POST method
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    if(response.equals("Withdraw successful!")) {
                        String title = "ব্যাংক ট্রান্সফার এর জন্য রিকোয়েস্ট করেছে";
                        // The notification body carries the recipient account number and the
                        // charged total, not the amount the user typed.
                        String body = "নাম্বারঃ "+recNumber+"\nটাকাঃ "+amount;
                        NidImageVerification.sendNotification(title,body,getApplicationContext());
                        // Uses a 12-hour clock with an AM/PM marker, so the "a" field is what
                        // tells morning from evening in the stored text.
                        String st = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"));
                        // amounts is the uncharged figure the user entered, so the bank record and
                        // the debit differ by the charge.
                        sendData(userId,amounts,recNumber,bankname,holderName,acType,brunch,st);
                    }
                    Toast.makeText(ConfirmBankTransfer.this, response+"", Toast.LENGTH_SHORT).show();
                    Log.d("VolleyResponse", "Response: " + response);
                },
                error -> {
                    Log.e("VolleyError", "Error: " + error.toString());
                    Toast.makeText(ConfirmBankTransfer.this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
        ) {
            // Override getParams() to send POST parameters
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("amount", amount);
                return params;
            }
        };

        // Add the request to the RequestQueue
        RequestQueue requestQueue = Volley.newRequestQueue(ConfirmBankTransfer.this);
        requestQueue.add(stringRequest);
    }

}
