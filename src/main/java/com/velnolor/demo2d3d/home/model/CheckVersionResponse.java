/*
 * Reply to the version check: the status from BaseResponse plus the entries under the JSON key
 * Data.
 */
package com.velnolor.demo2d3d.home.model;

import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class CheckVersionResponse extends BaseResponse {

    @SerializedName("Data")
    private List<CheckVersion> mCheckVersion;

    public List<CheckVersion> getmCheckVersion() {
        return mCheckVersion;
    }

}
