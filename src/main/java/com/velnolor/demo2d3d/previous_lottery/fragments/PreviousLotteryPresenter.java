/*
 * Entry points the view calls to start a first load or a filtered load, or to cancel pending
 * requests.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

public interface PreviousLotteryPresenter {

    void requestPreviousLottery(String userId, String lotteryType);

    void requestFilterPreviousLottery(String userId, String termId, String termDetailId, String lotteryType);
    void cancelRequests();

}
