/*
 * Callbacks the presenter uses to deliver either a first load with its term and term detail lists
 * or a filtered list, alongside BaseView's loading and error calls.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import com.velnolor.demo2d3d.previous_lottery.model.PreviousLottery;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface PreviousLotteryView extends BaseView {

    void requestPreviousLotterySuccess(List<PreviousLottery> lotteries, List<Term> terms, List<TermDetail> termDetailList);

    void requestFilterPreviousLotterySuccess(List<PreviousLottery> lotteries);

}
