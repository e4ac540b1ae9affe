/*
 * Gson model for one lottery plan, filled by reflection from the JSON keys named in each
 * @SerializedName and read only through getters. Missing keys leave the strings null and UnitPrice
 * 0.
 */
package com.velnolor.demo2d3d.today_plan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LotteryPlan {
    @SerializedName("EndTime")
    @Expose
    private String EndTime;

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("UnitPrice")
    @Expose
    private int UnitPrice;

    @SerializedName("LottType")
    @Expose
    private String LottType;

    @SerializedName("TermDetailID")
    @Expose
    private String TermDetailID;

    public String getEndTime() {
        return EndTime;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }

    public String getName() {
        return Name;
    }

    /**
     * The list adapter matches this against LOTTERY_TYPE_2D and LOTTERY_TYPE_3D exactly, case
     * included.
     */
    public String getLottType() {
        return LottType;
    }

    public String getTermDetailID() {
        return TermDetailID;
    }
}
