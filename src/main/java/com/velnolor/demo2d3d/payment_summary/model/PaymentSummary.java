/*
 * Gson model for one payment summary row. Each field is bound to a JSON key by @SerializedName,
 * and there are only getters, so values come from deserialization alone.
 */
package com.velnolor.demo2d3d.payment_summary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSummary {

    @Expose
    @SerializedName("DT")
    private String DT;
    @Expose
    @SerializedName("Prize")
    private int Prize;
    @Expose
    @SerializedName("Amount")
    private int Amount;
    @Expose
    @SerializedName("ThreeD")
    private int ThreeD;
    @Expose
    @SerializedName("TotalUnit")
    private int TotalUnit;
    @Expose
    @SerializedName("TwoD")
    private int TwoD;
    /**
     * The JSON key NetAmount fills netAmount, which the adapter puts in mTextViewProfitAndLose.
     * Like the other ints, it stays 0 if the key is absent.
     */
    @Expose
    @SerializedName("NetAmount")
    private int netAmount;
    @Expose
    @SerializedName("LottType")
    private String LottType;

    public String getDT() {
        return DT;
    }

    public int getPrize() {
        return Prize;
    }

    public int getAmount() {
        return Amount;
    }

    public int getThreeD() {
        return ThreeD;
    }

    public int getTotalUnit() {
        return TotalUnit;
    }

    public int getTwoD() {
        return TwoD;
    }

    public int getNetAmount() {
        return netAmount;
    }

    public String getLottType() {
        return LottType;
    }
}
