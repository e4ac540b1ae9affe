/*
 * Previous-lottery screen built on the shared two-tab base: sets its toolbar title and supplies a
 * PreviousLotteryFragment for each lottery type the base asks for.
 */
package com.velnolor.demo2d3d.previous_lottery;

import android.support.v4.app.Fragment;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.previous_lottery.fragments.PreviousLotteryFragment;
import com.velnolor.demo2d3d.util.BaseTabActivity;

public class PreviousLotteryActivity extends BaseTabActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_previous_lottery;
    }

    @Override
    protected Fragment newFragment(int lotteryType) {
        return PreviousLotteryFragment.newInstance(lotteryType);
    }
}
