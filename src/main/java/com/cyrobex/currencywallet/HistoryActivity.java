/*
 * Shows the transaction history as eight swipeable tabs, one per transaction kind, with a back
 * arrow that returns to HomeActivity. A ViewPager2 gets its pages from the nested adapter, and
 * TabLayoutMediator labels each tab by position, so the label switch and the createFragment switch
 * must keep the same position order.
 */
package com.cyrobex.currencywallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class HistoryActivity extends AppCompatActivity {
    ImageView titleBack;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        titleText=findViewById(R.id.titleText);
        titleBack=findViewById(R.id.titleBack);
        // Back starts HomeActivity and finishes this one, so the history screen is not left on the
        // stack beneath it.
        titleBack.setOnClickListener(v->{
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        });
        titleText.setText("হিস্টোরি");

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Positions 0 to 7 here must line up with the same positions in createFragment; attach()
        // links the tabs to the pager, and the labels are applied through this callback.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("মোবাইল ব্যাংকিং উইথড্র");
                    break;
                case 1:
                    tab.setText("মোবাইল রিচার্জ");
                    break;
                case 2:
                    tab.setText("ব্যাংক অ্যাড মানি");
                    break;
                case 3:
                    tab.setText("মোবাইল ব্যাংকিং অ্যাড মানি");
                    break;
                case 4:
                    tab.setText("ব্যাংক উইথড্র");
                    break;

                case 5:
                    tab.setText("ক্রিপটো অ্যাড মানি");
                    break;

                case 6:
                    tab.setText("পে বিল");
                    break;

                case 7:
                    tab.setText("সেন্ড মানি");
                    break;
            }
        }).attach();
    }
    /**
     * Supplies a new history fragment for each page position; FragmentStateAdapter can call
     * createFragment again when a dropped page comes back into view.
     */
    private static class FragmentPagerAdapter extends FragmentStateAdapter {

        public FragmentPagerAdapter(AppCompatActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * For example position 1 gives the recharge history and position 7 the send-money history;
         * the default branch returns null, but the pager only asks for positions below
         * getItemCount.
         */
        @Override
        public Fragment createFragment(int position) {
            // Return the appropriate fragment based on the position
            switch (position) {
                case 0:
                    return new MbBankingHistory();
                case 1:
                    return new MbRechargeHistory();
                case 2:
                    return new bankAddmoneyHistory();
                case 3:
                    return new MbBankAddmoneyHistory();

                case 4:
                    return new BankWithHistory();

                case 5:
                    return new CriptoHistory();

                case 6:
                    return new PaybilHistory();

                case 7:
                    return new SendmonyHistory();
                default:
                    return null;
            }
        }


        /**
         * Eight pages, matching the eight cases in both switches; raising this without adding a
         * case in each would hand null to the pager and leave the new tab unlabeled.
         */
        @Override
        public int getItemCount() {
            // Return the total number of items (fragments)
            return 8;
        }
    }

}
