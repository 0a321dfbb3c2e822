/*
 * Takes an amount, a prepaid/postpaid choice and the PIN, and recharges the number and operator
 * that a caller has set in the static fields. The check runs when the animated button reports
 * completion. recharge() then posts to the calculation endpoint. Only on the exact success reply
 * does sendData() record the recharge and return to HomeActivity, clearing the task's other
 * activities. recharge is static, so InternetFragment reuses it for offers.
 */
package com.cyrobex.currencywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class FirstFragmentRecharge extends Fragment {
    /**
     * Static values set by another screen before this fragment is shown, and read only at submit
     * time.
     */
    public static String number, oparator;
    EditText edAmount, edPin;
    /**
     * Null until a radio button is checked, and a null value blocks submission.
     */
    String rechargeType;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first_recharge, container, false);
        // The file name is the resource id converted to a decimal string, not the app name text.
        // Every class using this convention reads one shared file holding "number", "pin" and
        // "name".
        sharedPreferences = getActivity().getSharedPreferences("" + R.string.app_name, Context.MODE_PRIVATE);
        edAmount = v.findViewById(R.id.edAmount);
        edPin = v.findViewById(R.id.edPin);
        AnimatedButton animatedButton = v.findViewById(R.id.animated_button);
        RadioGroup radioGroup = v.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.prepaidRadioButton) {
                rechargeType = "Prepaid";
            }
            if (checkedId == R.id.postpaidRadioButton) {
                rechargeType = "Postpaid";
            }
        });

        animatedButton.setOnCompleteListener(() -> {
            String amount = edAmount.getText().toString().trim();
            String pin = edPin.getText().toString().trim();
            // All three conditions must hold. Otherwise a single toast covers every failure
            // without saying which check failed.
            if (!amount.isEmpty() && rechargeType != null && sharedPreferences.getString("pin", "").equals(pin)) {
                recharge(getActivity(), number, oparator, rechargeType, amount);
            } else {
                Toast.makeText(getActivity(), "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }

    static void recharge(Activity activity, String number, String oparator, String rechargeType, String amount) {
        // Only user_id and amount go to this endpoint. The target number and operator are used
        // only after a successful reply.
        String url = activity.getResources().getString(R.string.MAIN_URL) + "TAkaPay/Calculation/recharge.php";
        // user_id is the logged-in user's number saved at login, not the number being recharged.
        String mobNum = activity.getSharedPreferences("" + R.string.app_name, Context.MODE_PRIVATE).getString("number", "");
        RequestQueue queue = Volley.newRequestQueue(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            // Exact string match. Any other reply, including an error message, is only shown as a
            // toast, and nothing is recorded.
            if (response.equals("Recharge successful!")) {
                // The pattern uses 12-hour time with an AM/PM marker, so a time of 14:05:09 is
                // written as "02:05:09 PM" after the date.
                String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"));
                sendData(activity, mobNum, number, oparator, rechargeType, amount, date);
                // The notification is sent right after sendData is queued, without waiting for
                // that request's reply.
                NidImageVerification.sendNotification(oparator + " রিচার্জ এর জন্য রিকোয়েস্ট করেছে",
                        "নাম্বারঃ " + number + "\nটাকাঃ " + amount, activity.getApplicationContext());
            }
            // Shown for every reply, successful or not.
            Toast.makeText(activity, "" + response, Toast.LENGTH_SHORT).show();
        }, error -> Log.e("VolleyError", "Error: " + error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", mobNum);
                params.put("amount", amount);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Records the completed recharge with every detail. Any reply, whatever its text, counts as
     * success and leads to HomeActivity.
     */
    private static void sendData(Activity activity, String mobNum, String number, String oparator, String rechargeType, String amount, String date) {
        String url = activity.getResources().getString(R.string.MAIN_URL) + "TAkaPay/Recharge/insertData.php";
        RequestQueue queue = Volley.newRequestQueue(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            // finishAffinity closes this activity and those below it in the task, so the newly
            // started HomeActivity is what remains.
            activity.finishAffinity();
        }, error -> Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "insert");
                params.put("mobNum", mobNum);
                params.put("number", number);
                params.put("oparator", oparator);
                params.put("rechargeType", rechargeType);
                params.put("amount", amount);
                params.put("date", date);
                return params;
            }
        };
        queue.add(stringRequest);
    }
}
