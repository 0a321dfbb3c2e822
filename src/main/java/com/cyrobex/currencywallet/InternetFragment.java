/*
 * Lists server offers that match the operator in the static field and this fragment's type, and
 * recharges an offer once the user enters the PIN in a dialog. onCreateView sets the layout
 * manager and calls getData. The getData callback filters the downloaded array and then attaches
 * MyAdapter. Subclasses change only type in their constructors, so they share all of this logic. A
 * correct PIN passes the offer to FirstFragmentRecharge.recharge.
 */
package com.cyrobex.currencywallet;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetFragment extends Fragment {
    /**
     * Set by the calling screen before this fragment is created. getData compares each offer's
     * operator with it.
     */
    public static String number, oparator;
    /**
     * The offer category to keep. It defaults to "internet", and subclass constructors replace it
     * before onCreateView runs.
     */
    String type = "internet";
    RecyclerView recyclerView;
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_internet, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getData();
        return v;
    }

    private void getData() {
        String url = getResources().getString(R.string.MAIN_URL) + "TAkaPay/Offers/getData.php";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject jsonObject = response.getJSONObject(i);
                    // Both fields must match exactly. A null operator matches nothing, because
                    // String.equals(null) is false, so the list is then empty.
                    if (jsonObject.getString("oparator").equals(oparator) && jsonObject.getString("type").equals(type)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("title", jsonObject.getString("title"));
                        hashMap.put("price", jsonObject.getString("price"));
                        hashMap.put("validity", jsonObject.getString("validity"));
                        arrayList.add(hashMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Attached only after filtering, so rows bind from the finished list.
            recyclerView.setAdapter(new MyAdapter());
        }, error -> Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show());
        Volley.newRequestQueue(getActivity()).add(jsonArrayRequest);
    }

    private void askPin(HashMap<String, String> offer) {
        EditText edPin = new EditText(getActivity());
        // Numeric keypad with masked digits.
        edPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(getActivity())
                .setTitle(offer.get("title"))
                .setMessage("পিন দিন")
                .setView(edPin)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Same shared preferences file as the login screen, named by the resource id
                    // as text.
                    String spin = getActivity().getSharedPreferences("" + R.string.app_name, Context.MODE_PRIVATE).getString("pin", "");
                    if (spin.equals(edPin.getText().toString().trim())) {
                        // The offer's title is sent in the rechargeType slot and its price as the
                        // amount. For example, an offer priced "99" recharges 99.
                        FirstFragmentRecharge.recharge(getActivity(), number, oparator, offer.get("title"), offer.get("price"));
                    } else {
                        Toast.makeText(getActivity(), "পিন এবং তথ্য সঠিক ভাবে দিন", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.viewHolder> {
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new viewHolder(getLayoutInflater().inflate(R.layout.item_recharge, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            HashMap<String, String> offer = arrayList.get(position);
            holder.title.setText(offer.get("title"));
            holder.amount.setText(offer.get("price") + " টাকা");
            holder.timeTExt.setText(offer.get("validity"));
            // offer is captured per binding, so a tap opens the dialog for the offer the row was
            // last bound to.
            holder.itemView.setOnClickListener(v -> askPin(offer));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder {
            TextView title, amount, timeTExt;
            public viewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                amount = itemView.findViewById(R.id.amount);
                timeTExt = itemView.findViewById(R.id.timeTExt);
            }
        }
    }
}
