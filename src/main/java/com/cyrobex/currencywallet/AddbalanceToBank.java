/*
 * Shows one bank account's details for topping up and forwards them to ConfirmAddBalance. Callers
 * fill the public static strings before starting this activity. onCreate copies those strings into
 * the views, loads two images over the network and calls fetchData. fetchData stores the server's
 * intensive value, and the confirm button refuses to continue until that value exists.
 */
package com.cyrobex.currencywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class AddbalanceToBank extends AppCompatActivity {

    TextView title, branch, country;
    EditText edAcNum, edAcName, edibnNum;
    RelativeLayout confirmbutton;
    ImageView imageView, qrImage, acNumCopy, ibnCopy, acNameCopy;

    /**
     * Set by the launching screen before startActivity; being static, they keep old values if a
     * later launch does not set them.
     */
    public static String imgString, titleString, branchString, countryString,
            edAcNumString, edibnNumString, edAcNameString, qrString;

    /**
     * Null until fetchData's response arrives, and stays null if the request or the JSON parsing
     * fails.
     */
    String intensive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbalance_to_bank);

        imageView = findViewById(R.id.imageView);
        title = findViewById(R.id.title);
        branch = findViewById(R.id.branch);
        country = findViewById(R.id.country);
        edAcNum = findViewById(R.id.edAcNum);
        acNumCopy = findViewById(R.id.acNumCopy);
        edibnNum = findViewById(R.id.edibnNum);
        ibnCopy = findViewById(R.id.ibnCopy);
        edAcName = findViewById(R.id.edAcName);
        acNameCopy = findViewById(R.id.acNameCopy);
        confirmbutton = findViewById(R.id.confirmbutton);
        qrImage = findViewById(R.id.qrImage);

        title.setText(titleString);
        branch.setText(branchString);
        country.setText(countryString);
        edAcNum.setText(edAcNumString);
        edibnNum.setText(edibnNumString);
        edAcName.setText(edAcNameString);

        /* **********************************
          Loading Images
        *************************************/
        Picasso.get().load(getResources().getString(R.string.MAIN_URL) + "TAkaPay/OnlineBankingList/" + qrString).into(qrImage);
        // Like the QR image above, the logo is fetched asynchronously by Picasso from MAIN_URL
        // plus the same folder, using the file name in imgString.
        Picasso.get().load(getResources().getString(R.string.MAIN_URL) + "TAkaPay/OnlineBankingList/" + imgString).into(imageView);

        confirmbutton.setOnClickListener(view -> {
            // Until intensive has arrived, a click only shows a toast, and the user can tap again
            // later.
            if (intensive == null) {
                Toast.makeText(AddbalanceToBank.this, "একটু পরে আবার চেষ্টা করুন", Toast.LENGTH_SHORT).show();
                return;
            }
            // Input reaches ConfirmAddBalance through its static fields, set here before
            // startActivity; the IBAN and country strings are not among them.
            ConfirmAddBalance.intensiveString = intensive;
            ConfirmAddBalance.tittle1 = titleString;
            ConfirmAddBalance.branch1 = branchString;
            ConfirmAddBalance.acNo1 = edAcNumString;
            ConfirmAddBalance.holName = edAcNameString;
            ConfirmAddBalance.imgString = imgString;
            startActivity(new Intent(AddbalanceToBank.this, ConfirmAddBalance.class));
        });


        // Each copy button puts the static value supplied by the caller on the clipboard, not the
        // current text of the edit field, and toasts the copied value.
        acNumCopy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", edAcNumString);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(AddbalanceToBank.this, edAcNumString + " \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
        });

        acNameCopy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", edAcNameString);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(AddbalanceToBank.this, edAcNameString + " \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
        });

        ibnCopy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", edibnNumString);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(AddbalanceToBank.this, edibnNumString + " \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
        });

        // Runs last, so the request proceeds in the background; Volley delivers the result later
        // on the main thread.
        fetchData();
    }

    /* **************************************************
     *  Fetching the intensive setting
     ****************************************************/
    public void fetchData() {
        // The base URL is the same MAIN_URL string resource used for the images.
        String URl =  getResources().getString(R.string.MAIN_URL)+"TAkaPay/OtherSettings/getintensive.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An error key is only printed and leaves intensive null; otherwise the
                    // intensive string is stored, and a missing key throws and is caught below.
                    if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        System.out.println("Error: " + error);
                    } else {
                        intensive = jsonObject.getString("intensive");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so intensive stays null and confirm keeps
                // refusing.
                error.printStackTrace();
            }
        });

        // A new Volley queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
