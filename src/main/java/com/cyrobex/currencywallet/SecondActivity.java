/*
 * Shows the phone number from the static field number above four recharge offer tabs. A
 * FragmentStateAdapter builds one fragment per page, and a TabLayoutMediator labels the matching
 * tab. Positions 0 to 3 in both switches and the count in getItemCount must stay in step.
 */
package com.cyrobex.currencywallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class SecondActivity extends AppCompatActivity {
    /**
     * Static, so the caller sets them before opening this screen; onCreate reads number once, so
     * later changes are not shown until the activity is created again.
     */
    public static String oparator,number;
    TextView numberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        numberText = findViewById(R.id.numberText);
        numberText.setText(number);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);

        // Set up adapter
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(this);
        viewPager2.setAdapter(adapter);

        // Attach TabLayout with ViewPager2
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("ব্যালেন্স রিচার্জ");
                    break;
                case 1:
                    tab.setText("ইন্টারনেট অফার");
                    break;
                case 2:
                    tab.setText("মিনিট অফার");
                    break;
                case 3:
                    tab.setText("বান্ডেল অফার");
                    break;
            }
        }).attach();
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; the activity is
     * passed to the superclass instead.
     */
    private static class FragmentPagerAdapter extends FragmentStateAdapter {

        public FragmentPagerAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Return a fragment corresponding to the position
            switch (position) {
                case 0:
                    return new FirstFragmentRecharge();
                case 1:
                    return new InternetFragment();
                case 2:
                    return new MiniuteFragment();
                case 3:
                    return new BundleFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getItemCount() {
            // Number of tabs
            return 4;
        }
    }
}
