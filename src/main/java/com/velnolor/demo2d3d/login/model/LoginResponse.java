/*
 * Login reply body; Gson fills the list of UserInfo records from the JSON "Data" array, and
 * LoginActivity reads only its first entry.
 */
package com.velnolor.demo2d3d.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class LoginResponse extends BaseResponse {

    @SerializedName("Data")
    @Expose
    private List<UserInfo> userInfos;

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }
}
