/*
 * Actions the lottery screen can trigger: placing a bet and loading the hot numbers for a user.
 */
package com.velnolor.demo2d3d.lottery;

import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;

public interface LotteryBetPresenter {
    void betLottery(LotteryBetRequest request);

    void requestHotNumber(String username);
}
