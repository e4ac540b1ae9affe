/*
 * Holds one sale record that Gson reads from JSON. Each field is filled from the JSON key named in
 * its SerializedName annotation, and the class has getters but no setters. Amount and Unit are
 * boxed Doubles, so a key missing from the JSON leaves them null rather than zero.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slip {

    @SerializedName("Amount")
    @Expose
    private Double Amount;
    @SerializedName("Unit")
    @Expose
    private Double Unit;

    @SerializedName("SlipNo")
    @Expose
    private String SlipNo;

    @SerializedName("SaleDate")
    @Expose
    private String SaleDate;

    @SerializedName("SaleID")
    @Expose
    private String SaleID;

    @SerializedName("TermDetailName")
    @Expose
    private String TermDetailName;

    public Double getAmount() {
        return Amount;
    }

    public Double getUnit() {
        return Unit;
    }

    public String getSlipNo() {
        return SlipNo;
    }

    public String getSaleDate() {
        return SaleDate;
    }

    public String getSaleID() {
        return SaleID;
    }

    public String getTermDetailName() {
        return TermDetailName;
    }
}
