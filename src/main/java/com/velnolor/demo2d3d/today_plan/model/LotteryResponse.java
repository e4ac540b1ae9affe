/*
 * Gson model whose "Data" array becomes a list of LotteryPlan beside the inherited status; plans
 * stays null if that key is absent.
 */
package com.velnolor.demo2d3d.today_plan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class LotteryResponse extends BaseResponse {
    @Expose
    @SerializedName("Data")
    private List<LotteryPlan> plans;

    public List<LotteryPlan> getPlans() {
        return plans;
    }
}
