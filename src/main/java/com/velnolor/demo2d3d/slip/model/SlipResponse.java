/*
 * Extends BaseResponse with the JSON Data array, which Gson maps into a list of Slip; the getter
 * returns that list as stored.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class SlipResponse extends BaseResponse {

    @SerializedName("Data")
    @Expose
    private List<Slip> slips;

    public List<Slip> getSlips() {
        return slips;
    }
}
