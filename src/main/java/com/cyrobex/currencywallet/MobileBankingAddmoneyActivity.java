/*
 * Lists the mobile-banking numbers a user can send money to when adding balance. Two requests run
 * in sequence. The first fetches the intensive value, and only its success triggers getData, which
 * fetches the number list and attaches MbAdapter. A tapped row copies its method, number, type and
 * the intensive into ConfirmMbAddbalance's static fields before starting it. If the first request
 * fails, or its reply lacks "intensive", the list is never loaded.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBankingAddmoneyActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<HashMap<String,String>> arrayList=new ArrayList<>();
    /**
     * Null until the first request answers. Rows exist only after it is set, because getData runs
     * from that callback.
     */
    String intensive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_banking_addmoney);
        recyclerView=findViewById(R.id.recyclerView);
        // The list is fetched once the intensive is known: a tap passes it on
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, getResources().getString(R.string.MAIN_URL)+"TAkaPay/OtherSettings/getintensive.php",
                response -> {
                    try {
                        // The reply must be a single JSON object with an "intensive" key.
                        // Otherwise the exception is printed and getData is not called.
                        intensive=new JSONObject(response).getString("intensive");
                        getData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(this,error+"",Toast.LENGTH_SHORT).show()));
    }

    private void getData() {
        String url=getResources().getString(R.string.MAIN_URL)+"TAkaPay/MobileBankingList/getData.php";
        Volley.newRequestQueue(this).add(new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // Entries missing method, number or type throw JSONException, which is
                    // printed, and the entry is skipped.
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject=response.getJSONObject(i);
                            HashMap<String,String> hashMap=new HashMap<>();
                            hashMap.put("method",jsonObject.getString("method"));
                            hashMap.put("number",jsonObject.getString("number"));
                            hashMap.put("type",jsonObject.getString("type"));
                            arrayList.add(hashMap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    recyclerView.setAdapter(new MbAdapter());
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                }, error -> Toast.makeText(this,error+"",Toast.LENGTH_SHORT).show()));
    }

    private class MbAdapter extends RecyclerView.Adapter<MbAdapter.viewHolder>{
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mb_addmoney,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            HashMap<String,String> hashMap=arrayList.get(position);
            // Used both to choose the logo and as the method passed to ConfirmMbAddbalance.
            String method=hashMap.get("method");
            holder.numberText.setText(hashMap.get("number"));
            holder.numberType.setText(hashMap.get("type"));
            // Any method other than the first three names gets the fourth logo.
            holder.imageView.setImageResource(method.equals("বিকাশ") ? R.drawable.bkash : method.equals("নগদ") ? R.drawable.nagad
                    : method.equals("রকেট") ? R.drawable.rocket : R.drawable.upay);
            holder.item.setOnClickListener(view -> {
                // These static fields must be written before startActivity, because
                // ConfirmMbAddbalance receives the row this way rather than through Intent extras.
                ConfirmMbAddbalance.numMeth=method;
                ConfirmMbAddbalance.numString=hashMap.get("number");
                ConfirmMbAddbalance.numTypeString=hashMap.get("type");
                ConfirmMbAddbalance.intensiveString=intensive;
                startActivity(new Intent(MobileBankingAddmoneyActivity.this,ConfirmMbAddbalance.class));
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView numberText,numberType;
            CardView item;

            public viewHolder(@NonNull View itemView) {
                super(itemView);
                imageView=itemView.findViewById(R.id.imageView);
                numberText=itemView.findViewById(R.id.numberText);
                numberType=itemView.findViewById(R.id.numberType);
                item=itemView.findViewById(R.id.item);
            }
        }
    }
}
