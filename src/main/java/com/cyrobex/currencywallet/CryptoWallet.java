/*
 * Shows the crypto wallets fetched from the server as a vertical list of names and addresses. From
 * a row the user can copy an address or open ConfirmCryptoWallet. onCreate sends a single GET
 * request, and its callback fills arrayList with each object's name and address before attaching
 * CryptoAdapter. Rows bind straight from arrayList, so the list is complete before the adapter is
 * set.
 */
package com.cyrobex.currencywallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoWallet extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<HashMap<String,String>> arrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crypto_wallet);
        recyclerView=findViewById(R.id.recyclerView);
        String url=getResources().getString(R.string.MAIN_URL)+"TAkaPay/CryptoList/getData.php";
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // Objects missing name or address throw JSONException, which is printed, and
                    // the object is skipped.
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject=response.getJSONObject(i);
                            HashMap<String,String> hashMap=new HashMap<>();
                            hashMap.put("name",jsonObject.getString("name"));
                            hashMap.put("address",jsonObject.getString("address"));
                            arrayList.add(hashMap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    recyclerView.setAdapter(new CryptoAdapter());
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                }, error -> Toast.makeText(this,error+"",Toast.LENGTH_SHORT).show()));
    }

    private class CryptoAdapter extends RecyclerView.Adapter<CryptoAdapter.viewHolder>{
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crypto,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            // Captured by the copy listener, so each row copies the address it was bound with.
            // Rebinding a recycled holder installs a new listener with the new address.
            String address=arrayList.get(position).get("address");
            holder.name.setText(arrayList.get(position).get("name"));
            holder.details.setText(address);
            holder.copyButton.setOnClickListener(view -> {
                // The clip label is fixed. Only the address text goes on the clipboard, replacing
                // the previous clip.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", address));
                // The toast shows the copied address followed by a fixed message.
                Toast.makeText(CryptoWallet.this, address + " \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
            });
            // No wallet data is passed, so ConfirmCryptoWallet opens the same way from every row.
            holder.item.setOnClickListener(view -> startActivity(new Intent(CryptoWallet.this,ConfirmCryptoWallet.class)));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder{
            TextView name,details;
            ImageView copyButton;
            CardView item;

            public viewHolder(@NonNull View itemView) {
                super(itemView);
                name=itemView.findViewById(R.id.name);
                details=itemView.findViewById(R.id.details);
                copyButton=itemView.findViewById(R.id.copyButton);
                item=itemView.findViewById(R.id.item);
            }
        }
    }
}
