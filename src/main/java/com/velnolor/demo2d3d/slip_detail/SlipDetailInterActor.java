/*
 * Declares the data-layer call that fetches detail lines for a sale id, and a listener with
 * callbacks for request start, success, failure, network failure and completion.
 */
package com.velnolor.demo2d3d.slip_detail;

import com.velnolor.demo2d3d.slip_detail.model.SlipDetailResponse;

public interface SlipDetailInterActor {

    void getSlipDetail(String saleId, RequestSlipDetailListener listener);

    interface RequestSlipDetailListener {

        void initSlipDetailRequest();
        void requestSlipDetailCompleteFinished();
        void requestSlipDetailFailed(String error);
        void requestSlipDetailNetworkFailed();
        void requestSlipDetailSuccess(SlipDetailResponse slipDetailResponse);
    }
}
