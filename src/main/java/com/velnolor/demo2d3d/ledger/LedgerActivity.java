/*
 * Ledger screen: the shared 2D/3D tab layout titled with title_ledger, where each tab gets a
 * LedgerFragment made for that tab's lottery type.
 */
package com.velnolor.demo2d3d.ledger;

import android.support.v4.app.Fragment;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.ledger.fragment.LedgerFragment;
import com.velnolor.demo2d3d.util.BaseTabActivity;

public class LedgerActivity extends BaseTabActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_ledger;
    }

    @Override
    protected Fragment newFragment(int lotteryType) {
        return LedgerFragment.newInstance(lotteryType);
    }
}
