/*
 * Declares the two requests behind the win-number screen and the listener callbacks through which
 * each one reports its progress and result.
 */
package com.velnolor.demo2d3d.winnum.fragment;

import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.winnum.model.WinNumResponse;

public interface WinNumInterActor {
    void getTermDetail(TermDetailListener termDetailListener);

    /**
     * dt is the game type; the fragment sends "2D" or "3D" through the presenter.
     */
    void getWinNum(String userId, String termDetailId, String dt, WinNumListener winNumListener);
    /** Drops the requests still running; their listeners hear nothing more. */
    void cancelRequests();

    interface TermDetailListener {
        void initTermDetailRequest();

        void requestTermDetailSuccess(TermDetailResponse termDetailResponse);

        /**
         * Receives the response's status string, which the presenter shows to the user as the
         * error.
         */
        void requestTermDetailFailed(String responseStatus);

        void requestTermDetailNetworkFailed();

        void requestTermDetailFinished();
    }

    interface WinNumListener {
        void initWinNumRequest();

        void requestWinNumSuccess(WinNumResponse winNumResponse);

        void requestWinNumFailed(String responseStatus);

        void requestWinNumNetworkFailed();

        void requestWinNumFinished();
    }
}
