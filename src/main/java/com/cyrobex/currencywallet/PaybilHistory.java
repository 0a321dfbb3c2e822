/*
 * Lists the signed-in user's bill payments. getData fetches every record from the history endpoint
 * named by page and keeps those whose mobNum equals the "number" stored in shared preferences.
 * Matching records are stored as maps in arrayList, which MyAdapter reads to draw each row. The
 * hashMap field is shared by the parsing loop and the binding code, and each reassigns it.
 */
package com.cyrobex.currencywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaybilHistory extends Fragment {

    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    ProgressBar progressBar;
    TextView noText;
    /**
     * page is appended to the history path. label is the title on every row, and detail is the
     * prefix placed before each recNum.
     */
    String page = "getpaybill.php", label = "পে বিল", detail = "বিলের ধরনঃ \n";

    HashMap<String,String> hashMap;
    /**
     * The backing list for MyAdapter. It is cleared at the start of every response so that a
     * refetch does not duplicate rows.
     */
    ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();

    public PaybilHistory() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paybil_history, container, false);

        noText = v.findViewById(R.id.noText);
        // Uses the same resource-id-based file name as the payment screen, so "number" here is the
        // value that screen reads.
        sharedPreferences = getActivity().getSharedPreferences("" + R.string.app_name, Context.MODE_PRIVATE);
        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);

        // Runs on every view creation, so returning to this fragment fetches the list again.
        getData();
        return v;
    }
    private void getData() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Fetch all records of this page and keep only this user's
        String url = getResources().getString(R.string.MAIN_URL)+"TAkaPay/history/"+page;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {//if everything is fine you will get your response
                        // The reply arrives later. If the fragment has been detached by then,
                        // getActivity and getResources are no longer usable, so it stops here.
                        if (!isAdded()) return;
                        arrayList.clear();
                        for (int i =0;i<response.length();i++){
                            // A record missing any of the five keys throws, shows the exception as
                            // a toast and is skipped, while the loop carries on with the next
                            // record.
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String Mobile = jsonObject.getString("mobNum");

                                // Filtering happens on the client by exact string match, so every
                                // user's records are downloaded.
                                if (sharedPreferences.getString("number","").equals(Mobile)){
                                    String recNum = jsonObject.getString("recNum");
                                    String amount = jsonObject.getString("amount");
                                    String date = jsonObject.getString("date");
                                    String status = jsonObject.getString("status");

                                    hashMap = new HashMap<>();
                                    hashMap.put("recNum",recNum);
                                    hashMap.put("amount",amount);
                                    hashMap.put("date",date);
                                    hashMap.put("status",status);

                                    arrayList.add(hashMap);
                                }
                            } catch (JSONException e) {
                                // If something happens during the parsing, print the stack trace and handle the exception
                                e.printStackTrace();
                                Toast.makeText(getActivity(), ""+e, Toast.LENGTH_SHORT).show();
                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // A fresh adapter is attached on each response instead of notifying an
                        // existing one.
                        MyAdapter myAdapter = new MyAdapter();
                        recyclerView.setAdapter(myAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // "No data" shows both when the server returns an empty array and when no
                        // record matches this user.
                        if (arrayList.size()==0){
                            noText.setVisibility(View.VISIBLE);
                        }else {
                            noText.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {//if any error occurs
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The trace is printed before the attachment check, so it is logged even
                        // for a detached fragment.
                        error.printStackTrace();
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        requestQueue.add(jsonArrayRequest);
    }
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.viewHolder>{

        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse the item_withdraw_mb layout. The t and lastNo views carry the bill label
            // and bill number.
            View view = getLayoutInflater().inflate(R.layout.item_withdraw_mb,parent,false);
            return new viewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            // Only the values "Pending", "Successful" and "Rejected" change the status view. Any
            // other value leaves the text and colour the view already has, which on a recycled row
            // are those of the row it showed last.
            hashMap = arrayList.get(position);
            holder.t.setText(label);
            holder.lastNo.setText(detail+hashMap.get("recNum"));
            holder.amount.setText(hashMap.get("amount"));
            holder.date.setText(hashMap.get("date"));
            if (hashMap.get("status").equals("Pending")){
                holder.status.setText("অর্ডার স্ট্যাটাসঃ Pending");
                holder.status.setTextColor(getResources().getColor(R.color.pending));
            }
            if (hashMap.get("status").equals("Successful")){
                holder.status.setText("অর্ডার স্ট্যাটাসঃ Successful");
                holder.status.setTextColor(getResources().getColor(R.color.approve));
            }
            if (hashMap.get("status").equals("Rejected")){
                holder.status.setText("অর্ডার স্ট্যাটাসঃ Rejected");
                holder.status.setTextColor(getResources().getColor(R.color.reject));
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
        /**
         * Caches the five row views once per holder so that binding does not search the layout
         * again.
         */
        private class viewHolder extends RecyclerView.ViewHolder{
            TextView lastNo, amount,date,t,status;
            public viewHolder(@NonNull View itemView) {
                super(itemView);
                lastNo = itemView.findViewById(R.id.lastNo);
                amount = itemView.findViewById(R.id.amount);
                date = itemView.findViewById(R.id.date);
                t = itemView.findViewById(R.id.t);
                status = itemView.findViewById(R.id.status);
            }
        }
    }
}
