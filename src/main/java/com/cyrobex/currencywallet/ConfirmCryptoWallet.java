/*
 * Collects a transaction id and a picked image for a crypto add-money request and sends them after
 * a press-and-hold. openGallery opens a chooser, and onActivityResult decodes the chosen image,
 * shows it and keeps a Base64 JPEG copy in base64String. Touching textViewTrigger starts a Handler
 * loop that fills the circular progress bar while the finger stays down. Lifting the finger
 * cancels the loop. Reaching full progress calls completeAction, which posts the mobile number,
 * amount, transaction id, image and a timestamp. The touch listener and the loop share isTouching,
 * progress and progressRunnable on the main thread's Handler.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmCryptoWallet extends AppCompatActivity {

    TextView textViewTitle,bdtAmount;
    EditText edamount,trxId;
    /**
     * Request code that onActivityResult matches, so results from other launches are ignored.
     */
    int PICK_IMAGE_REQUEST = 1;
    CardView uploadImage;
    SharedPreferences sharedPreferences;
    RelativeLayout textViewTrigger;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Cleared by stopProgress; the loop checks it on every tick to know whether the finger is
     * still down.
     */
    private boolean isTouching = false;
    private int progress = 0;
    ImageView imageView;
    Bitmap bitmap;
    /**
     * Stays null until an image has been decoded, and the touch gate refuses to start the hold
     * while it is null.
     */
    String base64String;

    CircularProgressBar circularProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_crypto_wallet);
        // Created on the main thread in onCreate, so posted ticks run on the UI thread and may
        // touch the progress bar directly.
        handler = new Handler();
        // Sharedpreference inisialization
        sharedPreferences = getSharedPreferences(R.string.app_name+"",MODE_PRIVATE);
        textViewTitle = findViewById(R.id.textViewTitle);
        bdtAmount = findViewById(R.id.bdtAmount);
        edamount = findViewById(R.id.edamount);
        trxId = findViewById(R.id.trxId);
        uploadImage = findViewById(R.id.uploadImage);
        textViewTrigger = findViewById(R.id.textViewTrigger);
        circularProgressBar = findViewById(R.id.circularProgressBar);
        imageView = findViewById(R.id.imageView);
        uploadImage.setOnClickListener(view -> openGallery());
        textViewTrigger.setOnTouchListener((v,event)->{
            String trxIdString = trxId.getText().toString().trim();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the transaction id and the image are required to start; the amount
                    // field is not checked.
                    if(!trxIdString.isEmpty() && base64String != null ) {
                        startProgress();
                    }
                    else{
                        Toast.makeText(this, "সব গুলো তথ্য দিন", Toast.LENGTH_SHORT).show();

                    }
                    // Consuming ACTION_DOWN is what makes the view deliver the matching UP or
                    // CANCEL to this listener, which stops the loop.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopProgress();
                    return true;
            }
            return false;
        });


    }
    // Convert bitmap to Base64
    private String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100; Base64.DEFAULT wraps the output with line breaks, and the server
        // receives it in that form.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only this request's successful result that carries an image URI; otherwise any
        // earlier image and its Base64 copy stay in place.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imageView.setImageBitmap(bitmap);
                base64String = convertToBase64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    private void startProgress() {
        // Resets the counter so each new press starts the bar from empty.
        progress = 0;
        circularProgressBar.setProgress(progress);
        isTouching = true;

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick adds 1 every 20 ms. Progress passes 100 and reaches 101 on the 101st
                // tick, and the next tick takes the second branch, so a hold of about two seconds
                // triggers the request.
                if (isTouching && progress <= 100) {
                    progress++;
                    circularProgressBar.setProgress(progress);
                    handler.postDelayed(this, 20); // Adjust the delay for speed
                } else if (progress >= 100) {
                    // The completion branch does not repost, so completeAction runs once per full
                    // hold.
                    handler.removeCallbacks(this);
                    completeAction();
                }
            }
        };

        // Posts the first tick at once rather than after a delay.
        handler.post(progressRunnable);
    }

    /**
     * Runs on every release, including after completion, and empties the bar.
     */
    private void stopProgress() {
        isTouching = false;
        handler.removeCallbacks(progressRunnable);
        circularProgressBar.setProgress(0);
    }

    private void completeAction() {
        String mobNum = sharedPreferences.getString("number","");
        String trxIdData = trxId.getText().toString().trim();
        // 12-hour clock with an AM/PM marker, matching the format the other confirm screens send.
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"));
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/AddMoney/reqCryptoaddmon.php";
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // A reply that is JSON but lacks "status" or "message" also ends in the
                        // catch, which shows the raw reply.
                        if (jsonResponse.getString("status").equals("success")) {
                            Toast.makeText(this, "Completed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + response, Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "insert");
                params.put("mobNum", mobNum);
                // Unlike the other fields, the amount is read when Volley builds the request body,
                // not when completeAction runs.
                params.put("amount", edamount.getText().toString().trim());
                params.put("trxId", trxIdData);
                params.put("Img", base64String);
                params.put("date", date);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
