/*
 * Carries the term, term detail and payment summary responses together as one value, so they can
 * be passed on as a single result.
 */
package com.velnolor.demo2d3d.payment_summary.model;

import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

public class PaymentSummaryCombineResponse {

    private TermResponse mTermResponse;
    private TermDetailResponse mTermDetailResponse;
    private PaymentSummaryResponse mPaymentSummaryResponse;

    /**
     * Stores the three responses as given, with no checks, so any of them can be null and the
     * getters return it unchanged.
     */
    public PaymentSummaryCombineResponse(TermResponse termResponse, TermDetailResponse termDetailResponse, PaymentSummaryResponse paymentSummaryResponse) {
        mTermResponse = termResponse;
        mTermDetailResponse = termDetailResponse;
        mPaymentSummaryResponse = paymentSummaryResponse;
    }

    public TermResponse getmTermResponse() {
        return mTermResponse;
    }

    public TermDetailResponse getmTermDetailResponse() {
        return mTermDetailResponse;
    }

    public PaymentSummaryResponse getmPaymentSummaryResponse() { return mPaymentSummaryResponse; }
}
