/*
 * Holds one earlier lottery entry read from JSON, where each of the six annotated fields is filled
 * from the key named in its @SerializedName and then only read through getters. TotalUnit and
 * isTotalUnit have no JSON annotations and are set afterwards through the two setTotalUnit
 * overloads.
 */
package com.velnolor.demo2d3d.previous_lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviousLottery {

    @SerializedName("UnitPrice")
    @Expose
    private int UnitPrice;
    @SerializedName("TermName")
    @Expose
    private String TermName;
    @SerializedName("Unit")
    @Expose
    private int Unit;
    @SerializedName("Num")
    @Expose
    private String Num;
    @SerializedName("SlipNo")
    @Expose
    private int SlipNo;
    @SerializedName("SaleDate")
    @Expose
    private String SaleDate;
    /**
     * Filled only through setTotalUnit(long).
     */
    private long TotalUnit;
    private boolean isTotalUnit;

    public int getUnitPrice() {
        return UnitPrice;
    }

    public String getTermName() {
        return TermName;
    }

    public int getUnit() {
        return Unit;
    }

    public String getNum() {
        return Num;
    }

    public int getSlipNo() {
        return SlipNo;
    }

    public String getSaleDate() {
        return SaleDate;
    }

    public long getTotalUnit() {
        return TotalUnit;
    }

    public boolean isTotalUnit() {
        return isTotalUnit;
    }

    public void setTotalUnit(long totalUnit) {
        this.TotalUnit = totalUnit;
    }

    /**
     * Java picks the overload by argument type: setTotalUnit(true) sets the flag, while
     * setTotalUnit(5) or setTotalUnit(5L) sets the count, because an int widens to long but never
     * to boolean.
     */
    public void setTotalUnit(boolean totalUnit) {
        this.isTotalUnit = totalUnit;
    }

}
