/*
 * Adds to BaseResponse a list of WinNum entries that Gson reads from the Data key.
 */
package com.velnolor.demo2d3d.winnum.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class WinNumResponse extends BaseResponse {

    @SerializedName("Data")
    @Expose
    List<WinNum> winNumList;

    public List<WinNum> getWinNumList() {
        return winNumList;
    }
}
