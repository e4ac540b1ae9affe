/*
 * Contract for the two lottery requests, placing a bet and fetching hot numbers. Each request has
 * its own listener, which reports success, a failure message or a network failure.
 */
package com.velnolor.demo2d3d.lottery;

import com.velnolor.demo2d3d.lottery.model.HotNumber;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;

import java.util.List;

public interface LotteryBetInterActor {
    void requestBetLottery(LotteryBetRequest request, LotteryBetRequestListener listener);

    interface LotteryBetRequestListener {
        void betLotterySuccess(String msg);

        void betLotteryFailed(String msg);

        void betLotteryNetworkFailed();
    }

    /**
     * Fetches the hot-number list for the given user name and delivers the parsed list to the
     * listener.
     */
    void requestHotNumber(String username, HotNumberRequestListener listener);

    interface HotNumberRequestListener {
        void hotNumberSuccess(List<HotNumber> hotNumbers);

        void hotNumberFailed(String msg);

        void hotNumberNetworkFailed();
    }
}
