/*
 * Lists the banks a user can withdraw to in a two-column grid, loaded as a JSON array from the
 * server. onCreate sends one GET request. Its callback copies each object's bankName and bankImg
 * into arrayList, and only then attaches BankAdapter, so the adapter never sees a partly filled
 * list. Tapping a card hands the chosen bank to ConfirmBankTransfer through that class's static
 * fields, then starts it.
 */
package com.cyrobex.currencywallet;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BankTransfer extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * One map per bank, with keys "bankName" and "bankImg". The adapter reads this list directly,
     * so its size is the row count.
     */
    ArrayList<HashMap<String,String>> arrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer);
        recyclerView=findViewById(R.id.recyclerView);
        String url=getResources().getString(R.string.MAIN_URL)+"TAkaPay/WithdrawAddBankList/getData.php";
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // An element missing either key throws JSONException, which is printed and
                    // skipped, so the grid holds only complete entries.
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject=response.getJSONObject(i);
                            HashMap<String,String> hashMap=new HashMap<>();
                            hashMap.put("bankName",jsonObject.getString("bankName"));
                            hashMap.put("bankImg",jsonObject.getString("bankImg"));
                            arrayList.add(hashMap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set after the loop, so an empty response gives an empty grid rather than an
                    // error.
                    recyclerView.setAdapter(new BankAdapter());
                    recyclerView.setLayoutManager(new GridLayoutManager(this,2));
                }, error -> Toast.makeText(this,error+"",Toast.LENGTH_SHORT).show()));
    }

    private class BankAdapter extends RecyclerView.Adapter<BankAdapter.viewHolder>{
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_addmoney,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            HashMap<String,String> hashMap=arrayList.get(position);
            holder.bankName.setText(hashMap.get("bankName"));
            // bankImg is a file name relative to the server's bank-list folder. The full URL is
            // MAIN_URL, then that folder, then the name.
            Picasso.get().load(getResources().getString(R.string.MAIN_URL)+"TAkaPay/WithdrawAddBankList/"+hashMap.get("bankImg"))
                    .into(holder.imageView);
            holder.item.setOnClickListener(view -> {
                // These static fields must be written before startActivity, because
                // ConfirmBankTransfer receives the bank this way rather than through Intent
                // extras.
                ConfirmBankTransfer.imgString=hashMap.get("bankImg");
                ConfirmBankTransfer.title=hashMap.get("bankName");
                startActivity(new Intent(BankTransfer.this,ConfirmBankTransfer.class));
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView bankName;
            CardView item;

            public viewHolder(@NonNull View itemView) {
                super(itemView);
                imageView=itemView.findViewById(R.id.imageView);
                bankName=itemView.findViewById(R.id.bankName);
                item=itemView.findViewById(R.id.item);
            }
        }
    }
}
