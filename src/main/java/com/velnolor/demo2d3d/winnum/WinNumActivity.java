/*
 * Winning-number screen: the shared tab layout titled title_win_num, filling each tab with a
 * WinNumFragment for that tab's lottery type.
 */
package com.velnolor.demo2d3d.winnum;

import android.support.v4.app.Fragment;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.winnum.fragment.WinNumFragment;
import com.velnolor.demo2d3d.util.BaseTabActivity;

public class WinNumActivity extends BaseTabActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_win_num;
    }

    @Override
    protected Fragment newFragment(int lotteryType) {
        return WinNumFragment.newInstance(lotteryType);
    }
}
