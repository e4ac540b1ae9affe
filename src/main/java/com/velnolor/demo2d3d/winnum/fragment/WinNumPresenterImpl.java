/*
 * Sits between the win-number fragment and the interactor. It starts requests for the view and
 * receives the interactor's callbacks as both listeners, turning each one into view calls for
 * loading, errors and data. It builds its own WinNumInterActorImpl, so cancelRequests reaches only
 * the requests of that one interactor.
 */
package com.velnolor.demo2d3d.winnum.fragment;

import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.winnum.model.WinNumResponse;

public class WinNumPresenterImpl implements WinNumPresenter, WinNumInterActor.TermDetailListener , WinNumInterActor.WinNumListener{

    /**
     * Set only in the constructor and never reassigned here.
     */
    private WinNumView mWinNumView;
    private WinNumInterActor mWinNumInterActor;

    public WinNumPresenterImpl(WinNumView winNumView) {
        this.mWinNumView = winNumView;
        this.mWinNumInterActor = new WinNumInterActorImpl();
    }

    @Override
    public void requestTermDetail() {
        // Passes itself as the listener, so the term callbacks below drive the view.
        mWinNumInterActor.getTermDetail(this);
    }

    @Override
    public void cancelRequests() {
        mWinNumInterActor.cancelRequests();
    }

    @Override
    public void initTermDetailRequest() {
        if(mWinNumView != null) {
            mWinNumView.showLoading();
        }
    }

    @Override
    public void requestTermDetailSuccess(TermDetailResponse termDetailResponse) {
        // Forwards the response's list as is; the fragment then inserts its "ALL" entry into this
        // same list.
        mWinNumView.requestTermDetailSuccess(termDetailResponse.getTermDetailList());
    }

    @Override
    public void requestTermDetailFailed(String responseStatus) {
        if (mWinNumView != null) {
            mWinNumView.showError(responseStatus);
            // Dismissing here is harmless even if another callback also dismisses, because the
            // fragment's dismissLoading does nothing when no dialog is open.
            mWinNumView.dismissLoading();
        }
    }

    @Override
    public void requestTermDetailNetworkFailed() {
        if(mWinNumView != null) {
            mWinNumView.showNetworkFailed();
            mWinNumView.dismissLoading();
        }
    }

    @Override
    public void requestTermDetailFinished() {
        if (mWinNumView != null) {
            mWinNumView.dismissLoading();
        }
    }

    @Override
    public void requestWinNum(String userId, String termDetailId, String dt) {
        // Passes itself as the listener, so the win-number callbacks below update the view.
        mWinNumInterActor.getWinNum(userId, termDetailId, dt, this);
    }

    @Override
    public void initWinNumRequest() {
        if (mWinNumView != null) {
            mWinNumView.showLoading();
        }
    }

    @Override
    public void requestWinNumSuccess(WinNumResponse winNumResponse) {
        if (mWinNumView != null) {
            // The win-number list may be null; the view skips updating in that case.
            mWinNumView.requestWinNumsSuccess(winNumResponse.getWinNumList());
        }
    }

    @Override
    public void requestWinNumFailed(String responseStatus) {
        if (mWinNumView != null) {
            mWinNumView.dismissLoading();
            mWinNumView.showError(responseStatus);
        }
    }

    @Override
    public void requestWinNumNetworkFailed() {
        if (mWinNumView != null) {
            mWinNumView.dismissLoading();
            mWinNumView.showNetworkFailed();
        }
    }

    @Override
    public void requestWinNumFinished() {
        if (mWinNumView != null) {
            // After a successful response this is the only call here that closes the dialog,
            // because requestWinNumSuccess does not dismiss it.
            mWinNumView.dismissLoading();
        }
    }
}
