/*
 * Actions the ledger screen asks of its presenter: load terms, load a ledger for a term and game
 * type, and cancel pending loads.
 */
package com.velnolor.demo2d3d.ledger.fragment;

public interface LedgerPresenter {
    void requestTermDetail();

    void requestLedger(String userId, String termDetailId, String gameType);
    void cancelRequests();
}
