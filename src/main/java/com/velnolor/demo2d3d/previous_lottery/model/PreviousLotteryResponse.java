/*
 * Maps the server's reply for earlier lottery entries, in which the JSON "Data" array becomes a
 * list of PreviousLottery next to whatever fields BaseResponse declares.
 */
package com.velnolor.demo2d3d.previous_lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class PreviousLotteryResponse extends BaseResponse {

    @SerializedName("Data")
    @Expose
    private List<PreviousLottery> previousLotteries;

    /**
     * Gson leaves this null when the reply has no "Data" key.
     */
    public List<PreviousLottery> getPreviousLotteries() {
        return previousLotteries;
    }

}
