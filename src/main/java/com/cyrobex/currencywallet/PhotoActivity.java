/*
 * Lets the user pick a profile photo from the gallery and shows it. It compresses the photo to
 * JPEG, encodes it as Base64 and stores it under "profile" in the shared preferences file that the
 * other screens use. The Next button opens VerificationCatagory whether or not a photo has been
 * chosen.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PhotoActivity extends AppCompatActivity {
    RelativeLayout next,imgButton;
    ImageView progileImage;
    /**
     * Tags the gallery request so that onActivityResult can tell its result apart.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private String base64String;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        sharedPreferences = getSharedPreferences("" + R.string.app_name, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        next = findViewById(R.id.next);
        imgButton = findViewById(R.id.imageButton);
        progileImage = findViewById(R.id.progileImage);

        //=====================================onclick==================================================================
        next.setOnClickListener(v -> {
            startActivity(new Intent(PhotoActivity.this,VerificationCatagory.class));
        });
        imgButton.setOnClickListener(view -> openGallery());
    }
    private void openGallery() {
        // Open gallery to select an image
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image arrives later in onActivityResult, not here.
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result for another request, is ignored without any message.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            // try-with-resources closes the stream. If the data cannot be decoded, decodeStream
            // returns null and compress then throws, so the catch shows "Failed to load image" and
            // nothing is saved.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                // Get the selected image as a Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(in);

                // Display the image
                progileImage.setImageBitmap(bitmap);

                // Convert the Bitmap to Base64 string
                base64String = convertToBase64(bitmap);

                editor.putString("profile", base64String);
                // commit writes synchronously, so the Base64 text is stored before the toast
                // appears.
                editor.commit();

                Toast.makeText(this, "Image converted to Base64", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 30 out of 100 keeps the stored string small. With DEFAULT flags, Android's
        // Base64 breaks the output into lines, so the saved text contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
