/*
 * Gson envelope that adds a "Data" array, parsed into a list of Information records, to the fields
 * of BaseResponse.
 */
package com.velnolor.demo2d3d.information.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class InformationResponse extends BaseResponse {
    /**
     * Stays null when the JSON has no "Data" key, so callers must check before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<Information> informationList;

    public List<Information> getInformationList() {
        return informationList;
    }
}
