/*
 * Sets up the toolbar with a subclass's title and an up arrow. A ViewPager then asks the subclass
 * for one fragment per lottery type, and a TabLayout mirrors its pages.
 */
package com.velnolor.demo2d3d.util;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velnolor.demo2d3d.R;

/**
 * A screen with a 2D tab and a 3D tab, each holding the fragment that newFragment makes for
 * that lottery type.
 */
public abstract class BaseTabActivity extends AppCompatActivity {

    /**
     * Parallel to TAB_TITLES: a pager position indexes both, so position 0 is 2D and 1 is 3D, and
     * the two arrays must stay the same length.
     */
    private static final int[] LOTTERY_TYPES = {CommonConstants.LOTTERY_2D, CommonConstants.LOTTERY_3D};
    private static final String[] TAB_TITLES = {CommonConstants.LOTTERY_TYPE_2D, CommonConstants.LOTTERY_TYPE_3D};

    protected abstract int getTitleId();

    protected abstract Fragment newFragment(int lotteryType);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitleId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the fragment manager, so newFragment is not called again for a page it restores.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newFragment(LOTTERY_TYPES[position]);
            }

            @Override
            public int getCount() {
                return LOTTERY_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
