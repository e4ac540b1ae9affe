/*
 * Contract for the layer that runs the slip network requests. Both fetches report back through a
 * SlipRequestListener: initSlipRequest when a request starts, then requestSuccess and
 * requestCompleteFinished, or one of the failure calls instead.
 */
package com.velnolor.demo2d3d.slip.fragment;

import com.velnolor.demo2d3d.slip.model.SlipResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

public interface SlipInterActor {
    void getSlip(String userId, String lotteryType, SlipRequestListener slipRequestListener);
    void getFilterSlip(String userId, String termId, String termDetailId, String lotteryType, SlipRequestListener slipRequestListener);
    /** Drops the requests still running; their listeners hear nothing more. */
    void cancelRequests();

    interface SlipRequestListener {
        void initSlipRequest();
        void requestSuccess(SlipResponse slipResponse, TermResponse termResponse, TermDetailResponse termDetailResponse);
        void requestCompleteFinished();
        void requestFailed(String message);
        void requestNetworkFailed();
    }
}
