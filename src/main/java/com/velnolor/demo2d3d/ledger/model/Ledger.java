/*
 * Gson model for one ledger row; the JSON key "Num" fills a string and "Unit" fills an int, and
 * both are exposed only through getters.
 */
package com.velnolor.demo2d3d.ledger.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ledger {
    @SerializedName("Num")
    @Expose
    private String Num;
    @SerializedName("Unit")
    @Expose
    private int Unit;

    public int getUnit() {
        return Unit;
    }

    public String getNum() {
        return Num;
    }
}
