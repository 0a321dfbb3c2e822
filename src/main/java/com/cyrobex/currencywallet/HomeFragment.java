/*
 * Home screen whose tiles each start another activity. The four mobile-banking tiles all open
 * WithdrawActivity. Through withdraw(), each first writes its logo and operator name into
 * WithdrawActivity's static fields.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        v.findViewById(R.id.addmoney).setOnClickListener(view -> startActivity(new Intent(getActivity(), AddMoney.class)));
        v.findViewById(R.id.recharge).setOnClickListener(view -> startActivity(new Intent(getActivity(), FirstRechActivity.class)));
        v.findViewById(R.id.paybill).setOnClickListener(view -> startActivity(new Intent(getActivity(), PayBillActivity.class)));
        v.findViewById(R.id.history).setOnClickListener(view -> startActivity(new Intent(getActivity(), HistoryActivity.class)));
        v.findViewById(R.id.bankTransfer).setOnClickListener(view -> startActivity(new Intent(getActivity(), BankTransfer.class)));
        withdraw(v.findViewById(R.id.bkash), R.drawable.bkash, "বিকাশ");
        withdraw(v.findViewById(R.id.nagad), R.drawable.nagad, "নগদ");
        withdraw(v.findViewById(R.id.rocket), R.drawable.rocket, "রকেট");
        withdraw(v.findViewById(R.id.upday), R.drawable.upay, "ইউ পে");
        return v;
    }

    /**
     * Binds one withdraw tile, capturing img and the label per card so each tile passes its own
     * values. The static fields are overwritten on every tap, so WithdrawActivity sees the latest
     * choice.
     */
    private void withdraw(View card, int img, String oparetor) {
        card.setOnClickListener(view -> {
            WithdrawActivity.img = img;
            WithdrawActivity.oparetor = oparetor;
            startActivity(new Intent(getActivity(), WithdrawActivity.class));
        });
    }
}
