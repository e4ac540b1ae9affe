/*
 * Contract for the data layer behind the ledger screen: one call fetches terms and another fetches
 * a ledger. Each reports through its own listener, which has callbacks for start, success, server
 * failure, network failure and finish.
 */
package com.velnolor.demo2d3d.ledger.fragment;

import com.velnolor.demo2d3d.ledger.model.LedgerResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;

public interface LedgerInterActor {

    interface TermDetailListener {
        void initTermDetailRequest();
        void requestTermDetailSuccess(TermDetailResponse response);
        void requestTermDetailFailed(String errMsg);
        void requestTermDetailNetworkFailed();
        void requestTermDetailFinished();
    }

    interface LedgerListener {
        void initLedgerRequest();
        void requestLedgerSuccess(LedgerResponse response);
        void requestLedgerFailed(String errMsg);
        void requestLedgerNetworkFailed();
        void requestLedgerFinished();
    }
    
    void getTermDetail(TermDetailListener listener);

    /**
     * LedgerFragment passes "2D" or "3D" as gameType, and either a term's id or "ALL" as
     * TermDetailId.
     */
    void getLedger(String userId, String TermDetailId, String gameType, LedgerListener listener);
    /** Drops the requests still running; their listeners hear nothing more. */
    void cancelRequests();
}
