/*
 * Calls the fragment makes to start the full slip load or a filtered load, and to cancel both.
 */
package com.velnolor.demo2d3d.slip.fragment;

public interface SlipPresenter {
    void requestSlip(String userId, String lotteryType);
    void requestFilterSlip(String userId, String termID, String termDetailID, String lotteryType);
    void cancelRequests();
}
