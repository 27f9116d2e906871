/*
 * Hosts four tab fragments in a pager whose swiping is turned off, so the bottom radio group is
 * the only way to change page. The adapter builds each fragment from its position, and
 * onCheckedChanged maps the checked button id to a position through TAB_IDS. The order of TAB_IDS
 * must therefore match the adapter's positions.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bralerix.stephealth.widget.NoScrollViewPager;

import app.home.HomeFragment;
import app.home.LuckDrawFragment;
import app.home.ProfileFragment;
import app.home.StepRewardFragment;
import res.R;

/**
 * The four tabs in a pager that does not swipe; the radio buttons below switch the page.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * An id's index in this array is its pager position, and the array's length is also the page
     * count.
     */
    public static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_reward, R.id.tab_luck, R.id.tab_profile};
    public NoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setPagerEnabled(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new StepRewardFragment();
                    case 2:
                        return new LuckDrawFragment();
                    default:
                        // Position 3, and any position past it, gets ProfileFragment.
                        return new ProfileFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_IDS.length;
            }
        });
        ((RadioGroup) findViewById(R.id.tab_group)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                // false switches the page without the slide animation; an id not found in TAB_IDS
                // leaves the page as it is.
                viewPager.setCurrentItem(i, false);
            }
        }
    }
}
