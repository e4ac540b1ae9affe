/*
 * Gson model for one user record, with each field bound by @SerializedName to a JSON key spelled
 * exactly like the field. @Expose marks the fields for a Gson built to handle only exposed fields.
 * There are no setters, so values arrive only through deserialization or reflection.
 */
package com.velnolor.demo2d3d.information.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Information {
    /**
     * Keys match case-sensitively; if a key is absent, the field stays null and its getter returns
     * null.
     */
    @SerializedName("NewPassword")
    @Expose
    private String NewPassword;
    @SerializedName("OldPassword")
    @Expose
    private String OldPassword;
    @SerializedName("UserName")
    @Expose
    private String UserName;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("PhoneNo")
    @Expose
    private String PhoneNo;
    @SerializedName("Version")
    @Expose
    private String Version;
    @SerializedName("SoftwareName")
    @Expose
    private String SoftwareName;

    public String getNewPassword() {
        return NewPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getVersion() {
        return Version;
    }

    public String getSoftwareName() {
        return SoftwareName;
    }
}
