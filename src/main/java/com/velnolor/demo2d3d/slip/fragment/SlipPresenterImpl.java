/*
 * Sits between the fragment and SlipInterActorImpl, forwarding the fragment's requests with itself
 * as listener and turning the listener callbacks into view updates. A start shows the loading
 * dialog, while completion or either failure dismisses it, and failures also show a message.
 * Success is routed by whether term data came back.
 */
package com.velnolor.demo2d3d.slip.fragment;

import com.velnolor.demo2d3d.slip.model.SlipResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

public class SlipPresenterImpl implements SlipPresenter, SlipInterActor.SlipRequestListener {
    private SlipView mSlipView;
    private SlipInterActor mSlipInterActor;

    public SlipPresenterImpl(SlipView slipView) {
        this.mSlipView = slipView;
        mSlipInterActor = new SlipInterActorImpl();
    }

    @Override
    public void initSlipRequest() {
        if (mSlipView != null) {
            mSlipView.showLoading();
        }
    }

    @Override
    public void requestSlip(String userId, String lotteryType) {
        if (mSlipInterActor != null) {
            mSlipInterActor.getSlip(userId, lotteryType, this);
        }
    }

    @Override
    public void requestFilterSlip(String userId, String termID, String termDetailID, String lotteryType) {
        if (mSlipInterActor != null) {
            mSlipInterActor.getFilterSlip(userId, termID, termDetailID, lotteryType, this);
        }
    }

    @Override
    public void cancelRequests() {
        mSlipInterActor.cancelRequests();
    }

    /**
     * Both term responses present means a full load; if either is null, only the slips go to
     * requestFilterSlipSuccess. slipResponse is dereferenced in both branches, so it must not be
     * null.
     */
    @Override
    public void requestSuccess(SlipResponse slipResponse, TermResponse termResponse, TermDetailResponse termDetailResponse) {
        if (mSlipView != null) {
            if (termResponse != null && termDetailResponse != null) {
                mSlipView.requestSlipsSuccess(slipResponse.getSlips(), termResponse.getTermList(), termDetailResponse.getTermDetailList());
            } else {
                mSlipView.requestFilterSlipSuccess(slipResponse.getSlips());
            }
        }
    }

    @Override
    public void requestCompleteFinished() {
        if (mSlipView != null) {
            mSlipView.dismissLoading();
        }
    }

    @Override
    public void requestFailed(String message) {
        if (mSlipView != null) {
            mSlipView.dismissLoading();
            mSlipView.showError(message);
        }
    }

    @Override
    public void requestNetworkFailed() {
        if (mSlipView != null) {
            mSlipView.dismissLoading();
            mSlipView.showNetworkFailed();
        }
    }
}
