/*
 * First step of the profile flow: asks for a name, stores it in shared preferences under "name",
 * then opens PhotoActivity. An empty name shows a toast and the screen stays.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NidActivity extends AppCompatActivity {
    EditText name;
    RelativeLayout next;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nid);
        sharedPreferences = getSharedPreferences(R.string.app_name + "", MODE_PRIVATE);
        name = findViewById(R.id.name);
        next = findViewById(R.id.next);

        next.setOnClickListener(v -> {
            String nameString = name.getText().toString().trim();
            if (nameString.isEmpty()) {
                Toast.makeText(this, "আপনার নাম দিন", Toast.LENGTH_SHORT).show();
            } else {
                // Saved before moving on, so later screens can read it from the shared file. This
                // activity is not finished, so Back returns here.
                sharedPreferences.edit().putString("name", nameString).commit();
                startActivity(new Intent(NidActivity.this, PhotoActivity.class));
            }
        });
    }
}
