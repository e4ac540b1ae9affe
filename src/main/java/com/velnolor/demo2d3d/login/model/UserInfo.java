/*
 * Gson model for one user record in the login reply, mapping each capitalised JSON key to a field
 * of the same name. The discount and prize values are read as ints, and the id, number and
 * password as strings. LoginActivity serializes the whole object back to JSON for storage, so this
 * field set decides what is saved.
 */
package com.velnolor.demo2d3d.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("Discount2D")
    @Expose
    private int Discount2D;
    @SerializedName("Discount3D")
    @Expose
    private int Discount3D;
    @SerializedName("OtherDiscount")
    @Expose
    private int OtherDiscount;
    @SerializedName("Password")
    @Expose
    private String Password;
    @SerializedName("Prize2D")
    @Expose
    private int Prize2D;
    @SerializedName("Prize3D")
    @Expose
    private int Prize3D;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("UserNo")
    @Expose
    private String UserNo;

    public int getOtherDiscount() {
        return OtherDiscount;
    }

    public int getDiscount3D() {
        return Discount3D;
    }

    public int getDiscount2D() {
        return Discount2D;
    }

    public int getPrize3D() {
        return Prize3D;
    }

    public int getPrize2D() {
        return Prize2D;
    }

    public String getPassword() {
        return Password;
    }

    public String getUserNo() {
        return UserNo;
    }

    public String getUserID() {
        return UserID;
    }
}
