/*
 * Fetches a list of bank accounts as a JSON array from the server, copies each entry into a string
 * map, and shows them as a two-column grid of cards with a logo and bank name. getData starts the
 * request once from onCreate. When it answers, rows are appended to the shared arrayList and only
 * then is the adapter created and attached, so the adapter reads a filled list. Tapping a card
 * copies that row's fields into static fields of AddbalanceToBank and opens it.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToBanking extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Holds one map per bank entry, keyed by the JSON field names; getData fills it and the
     * adapter reads it by position.
     */
    ArrayList<HashMap<String,String>> arrayList=new ArrayList<>();
    /**
     * Scratch map reused for the row being parsed and, on click, for the row chosen; its value
     * carries no meaning between those uses.
     */
    HashMap<String,String> hashMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_banking);
        recyclerView=findViewById(R.id.recyclerView);
        progressBar=findViewById(R.id.progressBar);
        getData();
    }
    private void getData() {
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        String url=getResources().getString(R.string.MAIN_URL)+ "TAkaPay/OnlineBankingList/getData.php";
        // GET with no body; the reply must be a top-level JSON array, otherwise Volley calls the
        // error listener instead.
        JsonArrayRequest request  = new JsonArrayRequest(Request.Method.GET, url, null,
        new Response.Listener<JSONArray>(){
            @Override
            public void onResponse(JSONArray response) {
            for (int i = 0; i < response.length(); i++) {
                // Each element is parsed in its own try, so a malformed entry or a missing key
                // skips only that entry and shows a toast while the loop goes on. With 5 entries
                // and one lacking qrImg, 4 cards appear.
                try {
                    // Get the current JSON object from the JSON array
                    JSONObject jsonObject = response.getJSONObject(i);

                    // Retrieve data from the JSON object
                    String id = jsonObject.getString("id");
                    String bankName = jsonObject.getString("bankName");
                    String holName = jsonObject.getString("holName");
                    String acNo = jsonObject.getString("acNo");
                    String ibnNo = jsonObject.getString("ibnNo");
                    String brunchName = jsonObject.getString("brunchName");
                    String counName = jsonObject.getString("counName");
                    String bankImg = jsonObject.getString("bankImg");
                    String qrImg = jsonObject.getString("qrImg");

                    // A new map per row is needed: reusing one instance would make every list
                    // entry point at the last parsed bank.
                    hashMap=new HashMap<>();
                    hashMap.put("id",id);
                    hashMap.put("bankName",bankName);
                    hashMap.put("holName",holName);
                    hashMap.put("acNo",acNo);
                    hashMap.put("ibnNo",ibnNo);
                    hashMap.put("brunchName",brunchName);
                    hashMap.put("counName",counName);
                    hashMap.put("bankImg",bankImg);
                    hashMap.put("qrImg",qrImg);
                    arrayList.add(hashMap);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ToBanking.this,e+"",Toast.LENGTH_SHORT).show();
                }
            }
            // Swaps the spinner for the list once all entries are handled; on a network or parse
            // error this never runs, and only a toast appears.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ONbankAdapter adapter=new ONbankAdapter();
            recyclerView.setAdapter(adapter);
            // Two columns: for 7 banks the grid has 4 rows, the last holding one card.
            recyclerView.setLayoutManager(new GridLayoutManager(ToBanking.this,2));
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
                Toast.makeText(ToBanking.this,error+"",Toast.LENGTH_SHORT).show();
            }});
    requestQueue.add(request);
    }
    /**
     * Has no data of its own and reads the outer arrayList on every call.
     */
    private class ONbankAdapter extends RecyclerView.Adapter<ONbankAdapter.viewHolder>{


        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_addmoney,parent,false);
        return new viewHolder(view);
    }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            holder.bankName.setText(arrayList.get(position).get("bankName"));
            // bankImg is a file name relative to the OnlineBankingList folder on the same server;
            // Picasso loads it asynchronously into the card's image.
            Picasso.get().load(getResources().getString(R.string.MAIN_URL)+ "TAkaPay/OnlineBankingList/"+arrayList.get(position).get("bankImg"))
                    .into(holder.imageView);
            // The lambda captures this bind's position. The row's fields go to AddbalanceToBank
            // through its static fields rather than Intent extras, and they are set before
            // startActivity so they are in place when it opens.
            holder.item.setOnClickListener(view -> {
                hashMap=arrayList.get(position);
                AddbalanceToBank.imgString=hashMap.get("bankImg");
                AddbalanceToBank.titleString=hashMap.get("bankName");
                AddbalanceToBank.branchString=hashMap.get("brunchName");
                AddbalanceToBank.countryString=hashMap.get("counName");
                AddbalanceToBank.edAcNumString=hashMap.get("acNo");
                AddbalanceToBank.edibnNumString=hashMap.get("ibnNo");
                AddbalanceToBank.edAcNameString=hashMap.get("holName");
                AddbalanceToBank.qrString=hashMap.get("qrImg");
                startActivity(new Intent(ToBanking.this,AddbalanceToBank.class));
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
