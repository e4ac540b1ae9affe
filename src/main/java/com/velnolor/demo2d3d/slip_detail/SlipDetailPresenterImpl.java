/*
 * Sits between the view and the interactor. requestSlipDetail starts the fetch with this object as
 * the listener, and each callback is turned into view calls. Loading is shown when the
 * subscription starts, and it is dismissed on completion or on either failure.
 */
package com.velnolor.demo2d3d.slip_detail;

import com.velnolor.demo2d3d.slip_detail.model.SlipDetailResponse;

public class SlipDetailPresenterImpl implements
        SlipDetailPresenter, SlipDetailInterActor.RequestSlipDetailListener {

    private SlipDetailView mSlipDetailView;
    private SlipDetailInterActor mSlipDetailInterActor;

    public SlipDetailPresenterImpl(SlipDetailView slipDetailView) {
        mSlipDetailView = slipDetailView;
        mSlipDetailInterActor = new SlipDetailInterActorImpl();
    }

    @Override
    public void initSlipDetailRequest() {
        if(mSlipDetailView != null) {
            mSlipDetailView.showLoading();
        }
    }

    @Override
    public void requestSlipDetail(String saleId) {
        if(mSlipDetailInterActor != null) {
            mSlipDetailInterActor.getSlipDetail(saleId, this);
        }
    }

    /**
     * Loading is not dismissed here; requestSlipDetailCompleteFinished does that once the stream
     * ends. Unlike the other callbacks, this one reaches the view without a null check.
     */
    @Override
    public void requestSlipDetailSuccess(SlipDetailResponse slipDetailResponse) {
        mSlipDetailView.requestSlipDetailSuccess(slipDetailResponse.getSlipDetailList());
    }

    @Override
    public void requestSlipDetailFailed(String error) {
        if(mSlipDetailView != null) {
            mSlipDetailView.dismissLoading();
            mSlipDetailView.showError(error);
        }
    }

    @Override
    public void requestSlipDetailNetworkFailed() {
        if(mSlipDetailView != null) {
            mSlipDetailView.dismissLoading();
            mSlipDetailView.showNetworkFailed();
        }
    }

    @Override
    public void requestSlipDetailCompleteFinished() {
        if(mSlipDetailView != null) {
            mSlipDetailView.dismissLoading();
        }
    }
}
