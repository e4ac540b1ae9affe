/*
 * Extends BaseResponse with the JSON Data array, deserialized by Gson as a list of Term and
 * returned by the getter as stored.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class TermResponse extends BaseResponse {


    @SerializedName("Data")
    @Expose
    private List<Term> termList;

    public List<Term> getTermList() {
        return termList;
    }
}
