/*
 * Bundles three separately fetched responses into one object so they can travel through a single
 * result: the previous-lottery entries, the term list and the term-detail list. The constructor
 * takes them in that order, and the class has no setters, so the fields keep the references they
 * were built with.
 */
package com.velnolor.demo2d3d.previous_lottery.model;

import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

public class PreviousLotteryCombineResponse {

    private PreviousLotteryResponse mPreviousLotteryResponse;
    private TermResponse mTermResponse;
    private TermDetailResponse mTermDetailResponse;

    /**
     * Stores the references exactly as passed, and nothing here checks them, so a null argument
     * comes back as null from its getter.
     */
    public PreviousLotteryCombineResponse(PreviousLotteryResponse previousLotteryResponse,
                                          TermResponse termResponse,
                                          TermDetailResponse termDetailResponse) {
        mPreviousLotteryResponse = previousLotteryResponse;
        mTermResponse = termResponse;
        mTermDetailResponse = termDetailResponse;
    }

    public PreviousLotteryResponse getPreviousLotteryResponse() {
        return mPreviousLotteryResponse;
    }

    public TermResponse getTermResponse() {
        return mTermResponse;
    }

    public TermDetailResponse getTermDetailResponse() {
        return mTermDetailResponse;
    }

}
