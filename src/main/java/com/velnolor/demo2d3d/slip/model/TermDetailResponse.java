/*
 * Extends BaseResponse with the JSON Data array, which Gson maps into a list of TermDetail; the
 * list stays null if the JSON has no Data key.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class TermDetailResponse extends BaseResponse {

    @SerializedName("Data")
    @Expose
    private List<TermDetail> termDetailList;

    public List<TermDetail> getTermDetailList() {
        return termDetailList;
    }
}
