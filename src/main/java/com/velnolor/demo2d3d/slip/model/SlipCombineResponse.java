/*
 * Bundles a SlipResponse, a TermResponse and a TermDetailResponse so the three results can be
 * passed on as one object. The constructor stores the references as given, and the getters return
 * them unchanged, nulls included.
 */
package com.velnolor.demo2d3d.slip.model;

public class SlipCombineResponse {

    private SlipResponse mSlipResponse;
    private TermResponse mTermResponse;
    private TermDetailResponse mTermDetailResponse;

    public SlipCombineResponse(SlipResponse slipResponse, TermResponse termResponse, TermDetailResponse termDetailResponse) {
        mSlipResponse = slipResponse;
        mTermResponse = termResponse;
        mTermDetailResponse = termDetailResponse;
    }

    public SlipResponse getmSlipResponse() {
        return mSlipResponse;
    }

    public TermResponse getmTermResponse() {
        return mTermResponse;
    }

    public TermDetailResponse getmTermDetailResponse() {
        return mTermDetailResponse;
    }
}
