/*
 * Presenter between LedgerView and the data layer. It forwards the screen's requests to a
 * LedgerInterActorImpl it creates itself, registers itself as both listeners, and turns each
 * callback into view calls. Every start shows loading, and every failure or finish hides it.
 * Failures also pass an error message or the no-connection notice to the view. Successful
 * responses are unwrapped to their lists before reaching the view.
 */
package com.velnolor.demo2d3d.ledger.fragment;

import com.velnolor.demo2d3d.ledger.model.LedgerResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;

public class LedgerPresenterImpl implements LedgerPresenter, LedgerInterActor.TermDetailListener, LedgerInterActor.LedgerListener {
    /**
     * Assigned only in the constructor, so the null checks below matter only if a null view was
     * passed in.
     */
    private LedgerView mLedgerView;
    private LedgerInterActor mLedgerInterActor;

    public LedgerPresenterImpl(LedgerView ledgerView) {
        this.mLedgerView = ledgerView;
        this.mLedgerInterActor = new LedgerInterActorImpl();
    }

    @Override
    public void requestTermDetail() {
        mLedgerInterActor.getTermDetail(this);
    }

    @Override
    public void cancelRequests() {
        mLedgerInterActor.cancelRequests();
    }

    @Override
    public void initTermDetailRequest() {
        if (mLedgerView != null) {
            mLedgerView.showLoading();
        }
    }

    @Override
    public void requestTermDetailSuccess(TermDetailResponse response) {
        // Hands the view the response's own list, and LedgerFragment inserts its "ALL" entry into
        // it.
        mLedgerView.requestTermDetailSuccess(response.getTermDetailList());
    }

    @Override
    public void requestTermDetailFailed(String errMsg) {
        if (mLedgerView != null) {
            mLedgerView.showError(errMsg);
            mLedgerView.dismissLoading();
        }
    }

    @Override
    public void requestTermDetailNetworkFailed() {
        if (mLedgerView != null) {
            mLedgerView.showNetworkFailed();
            mLedgerView.dismissLoading();
        }
    }

    @Override
    public void requestTermDetailFinished() {
        if (mLedgerView != null) {
            mLedgerView.dismissLoading();
        }
    }

    @Override
    public void requestLedger(String userId, String termDetailId, String gameType) {
        // Passes this as the listener, so results come back through the LedgerListener methods
        // below.
        mLedgerInterActor.getLedger(userId, termDetailId, gameType, this);
    }

    @Override
    public void initLedgerRequest() {
        if (mLedgerView != null) {
            mLedgerView.showLoading();
        }
    }

    @Override
    public void requestLedgerSuccess(LedgerResponse response) {
        if (mLedgerView != null) {
            // The list may be null, in which case LedgerFragment keeps its current rows.
            mLedgerView.requestLedgersSuccess(response.getLedgerList());
        }
    }

    @Override
    public void requestLedgerFailed(String errMsg) {
        if (mLedgerView != null) {
            mLedgerView.dismissLoading();
            mLedgerView.showError(errMsg);
        }
    }

    @Override
    public void requestLedgerNetworkFailed() {
        if (mLedgerView != null) {
            mLedgerView.dismissLoading();
            mLedgerView.showNetworkFailed();
        }
    }

    @Override
    public void requestLedgerFinished() {
        if (mLedgerView != null) {
            mLedgerView.dismissLoading();
        }
    }
}
