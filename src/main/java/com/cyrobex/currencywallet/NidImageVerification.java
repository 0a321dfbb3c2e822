/*
 * Lets the user photograph the front and back of an identity card with the camera, shows each
 * photo, and keeps each as Base64 JPEG text in a field. The next button checks that both sides are
 * present and then calls register, which posts them to the server with account fields read from
 * shared preferences. register opens VerficationActivity when the server answers. convertToBase64
 * and register are static so that PassportImageVerification can reuse them with a single photo.
 * sendNotification separately posts a title and body and shows the "message" field of the JSON
 * reply in a toast.
 */
package com.cyrobex.currencywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class NidImageVerification extends AppCompatActivity {
    RelativeLayout frontButton, backButton, next;
    ImageView frontImage, backImage;
    /**
     * Both stay null until a photo of that side comes back, and the next button uses null to mean
     * "not taken yet"; a later photo of the same side replaces the earlier one.
     */
    String front, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nid_image_verification);
        frontButton = findViewById(R.id.frontButton);
        backButton = findViewById(R.id.backButton);
        next = findViewById(R.id.next);
        frontImage = findViewById(R.id.frontImage);
        backImage = findViewById(R.id.backImage);

        // Request code 1 marks the front and 2 the back. onActivityResult uses these codes to
        // decide which image view and field to fill.
        frontButton.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1));
        backButton.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2));
        next.setOnClickListener(v -> {
            // If either side is missing, nothing is sent and the user is asked to photograph both
            // sides.
            if (front == null || back == null) {
                Toast.makeText(this, "দুই পাশের ছবি তুলুন", Toast.LENGTH_SHORT).show();
            } else {
                register(this, front, back);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one with no result intent, leaves the earlier photo and its
        // Base64 text unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // With no output location set, the camera app returns only a small thumbnail Bitmap,
            // in the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // Any request code other than 1 fills the back side.
            if (requestCode == 1) {
                frontImage.setImageBitmap(bitmap);
                front = convertToBase64(bitmap);
            } else {
                backImage.setImageBitmap(bitmap);
                back = convertToBase64(bitmap);
            }
        }
    }

    /**
     * Compresses at JPEG quality 30 to keep the upload small. Base64.DEFAULT inserts line breaks
     * into the text, and the server receives that text as sent.
     */
    static String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    static void register(Activity activity, String front, String back) {
        // The preferences file name is the number of the app_name resource id written as text, not
        // the app's name. Code that writes these values must build the file name the same way.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(R.string.app_name + "", MODE_PRIVATE);
        String url = activity.getResources().getString(R.string.MAIN_URL) + "TAkaPay/accountlist/insertData.php";
        // Any successful HTTP reply opens the verification screen, whatever its body says. A
        // Volley error only shows its message in a toast, and the user stays on this screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> activity.startActivity(new Intent(activity, VerficationActivity.class)),
                error -> Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("type", "insert");
                params.put("mobNum", sharedPreferences.getString("number", ""));
                params.put("pin", sharedPreferences.getString("pin", ""));
                params.put("name", sharedPreferences.getString("name", ""));
                params.put("country", sharedPreferences.getString("country", ""));
                params.put("veriType", sharedPreferences.getString("veriType", ""));
                params.put("profile", sharedPreferences.getString("profile", ""));
                params.put("front", front);
                params.put("back", back);
                return params;
            }
        };
        // Each call makes a new request queue.
        Volley.newRequestQueue(activity).add(stringRequest);
    }

    /**
     * Posts the title and body as form fields. It expects a JSON reply whose "message" string is
     * shown to the user.
     */
    public static void sendNotification(String title, String body, Context context) {
        String url = context.getResources().getString(R.string.MAIN_URL) + "TAkaPay/Firebase/firebase.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // A reply without a "message" key throws JSONException, which leads to the
                        // parsing-error toast.
                        Toast.makeText(context, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "JSON parsing error!", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("body", body);
                return params;
            }
        };
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
