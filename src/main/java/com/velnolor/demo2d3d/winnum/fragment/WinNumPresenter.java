/*
 * Actions the win-number screen asks of its presenter.
 */
package com.velnolor.demo2d3d.winnum.fragment;

public interface WinNumPresenter {
    void requestTermDetail();

    void requestWinNum(String userId, String termDetailId, String dt);
    void cancelRequests();
}
