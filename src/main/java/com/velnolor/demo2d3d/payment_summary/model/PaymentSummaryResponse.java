/*
 * Gson response wrapper whose JSON Data array becomes the list of PaymentSummary rows; other
 * response fields come from BaseResponse.
 */
package com.velnolor.demo2d3d.payment_summary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class PaymentSummaryResponse extends BaseResponse{

    /**
     * Null when the response has no Data key.
     */
    @Expose
    @SerializedName("Data")
    private List<PaymentSummary> mPaymentSummaryList;

    public List<PaymentSummary> getmPaymentSummaryList() {
        return mPaymentSummaryList;
    }
}
