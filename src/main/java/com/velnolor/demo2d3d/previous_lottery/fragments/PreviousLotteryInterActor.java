/*
 * Contract for fetching previous lottery data as a first load or a filtered load, and for
 * cancelling; each result comes back through the nested listener.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

public interface PreviousLotteryInterActor {

    void getPreviousLottery(String userId, String lotteryType,
                            PreviousLotteryRequestListener listener);

    void getFilterPreviousLottery(String userId, String termId, String termDetailId, String lotteryType,
                                  PreviousLotteryRequestListener listener);
    /** Drops the requests still running; their listeners hear nothing more. */
    void cancelRequests();

    /**
     * In PreviousLotteryInterActorImpl, initRequest fires on subscribe, requestSuccess or
     * requestFailed fires per response, requestNetworkFailed fires on a stream error, and
     * requestCompleteFinished fires on normal completion.
     */
    interface PreviousLotteryRequestListener {

        void initRequest();

        void requestFailed(String error);

        void requestSuccess(PreviousLotteryResponse response, TermResponse termResponse, TermDetailResponse termDetailResponse);

        void requestNetworkFailed();

        void requestCompleteFinished();

    }
}
