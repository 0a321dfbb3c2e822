/*
 * Single-photo variant of the identity step. The title and button text come from static fields
 * that must be set before the screen starts. One camera photo is shown and kept as Base64 through
 * NidImageVerification.convertToBase64. The next button sends it as the front image through the
 * same register call, with an empty back image.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PassportImageVerification extends AppCompatActivity {
    /**
     * These are read only in onCreate, so a new value takes effect only on screens created after
     * it is assigned.
     */
    public static String buttonString, titleString;
    RelativeLayout frontButton, next;
    TextView titleText, buttonText;
    ImageView frontImage;
    String front;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_image_verification);
        frontButton = findViewById(R.id.frontButton);
        next = findViewById(R.id.next);
        titleText = findViewById(R.id.titleText);
        buttonText = findViewById(R.id.buttonText);
        frontImage = findViewById(R.id.frontImage);
        titleText.setText(titleString);
        buttonText.setText(buttonString);

        frontButton.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1));
        next.setOnClickListener(v -> {
            if (front == null) {
                Toast.makeText(this, "ছবি তুলুন", Toast.LENGTH_SHORT).show();
            } else {
                // The back parameter is an empty string, not null, so the "back" form field is
                // still present but empty.
                NidImageVerification.register(this, front, "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, because this screen starts only one kind of capture.
        if (resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            frontImage.setImageBitmap(bitmap);
            front = NidImageVerification.convertToBase64(bitmap);
        }
    }
}
