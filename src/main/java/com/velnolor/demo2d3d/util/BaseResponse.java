/*
 * Gson model holding the "Status" string, which subclasses such as LotteryResponse extend with
 * their payload.
 */
package com.velnolor.demo2d3d.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @Expose
    @SerializedName("Status")
    private String responseStatus;

    public String getResponseStatus() {
        return responseStatus;
    }
}
