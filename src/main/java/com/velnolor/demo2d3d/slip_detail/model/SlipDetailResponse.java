/*
 * Wraps a slip detail reply: the shared fields come from BaseResponse, and the SlipDetail records
 * are read from the Data key, staying null if that key is absent.
 */
package com.velnolor.demo2d3d.slip_detail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class SlipDetailResponse extends BaseResponse {
    @SerializedName("Data")
    @Expose
    private List<SlipDetail> slipDetailList;

    public List<SlipDetail> getSlipDetailList() {
        return slipDetailList;
    }
}
