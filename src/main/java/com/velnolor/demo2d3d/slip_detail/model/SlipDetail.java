/*
 * Holds one slip detail record as Gson parses it from a JSON object, with each field taken from
 * the capitalised key named in its SerializedName. Values are only read through getters. A key
 * missing from the JSON leaves a String field null and an int field zero.
 */
package com.velnolor.demo2d3d.slip_detail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlipDetail {
    @SerializedName("Num")
    @Expose
    private String Num;
    @SerializedName("Unit")
    @Expose
    private int Unit;
    @SerializedName("Summary")
    @Expose
    private String Summary;
    @SerializedName("Discount")
    @Expose
    private int Discount;

    @SerializedName("UnitPrice")
    @Expose
    private int UnitPrice;

    public int getDiscount() {
        return Discount;
    }

    public String getSummary() {
        return Summary;
    }

    public int getUnit() {
        return Unit;
    }

    public String getNum() {
        return Num;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }
}
