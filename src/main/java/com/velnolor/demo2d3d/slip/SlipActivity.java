/*
 * Slip screen on the shared 2D/3D tab base, titled title_slip, with a SlipFragment created for
 * whichever lottery type a tab requests.
 */
package com.velnolor.demo2d3d.slip;

import android.support.v4.app.Fragment;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.slip.fragment.SlipFragment;
import com.velnolor.demo2d3d.util.BaseTabActivity;

public class SlipActivity extends BaseTabActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_slip;
    }

    @Override
    protected Fragment newFragment(int lotteryType) {
        return SlipFragment.newInstance(lotteryType);
    }
}
