/*
 * Holds one entry that Gson fills from the JSON keys CName, Num, Unit and DT; it has getters but
 * no setters.
 */
package com.velnolor.demo2d3d.winnum.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinNum {

    @SerializedName("CName")
    @Expose
    private String CName;
    @SerializedName("Num")
    @Expose
    private String Num;
    /**
     * Boxed, so this stays null when Unit is absent.
     */
    @SerializedName("Unit")
    @Expose
    private Double Unit;
    @SerializedName("DT")
    @Expose
    private String DT;


    public String getCName() {
        return CName;
    }

    public String getNum() {
        return Num;
    }

    public Double getUnit() {
        return Unit;
    }

    public String getDT() {
        return DT;
    }
}
