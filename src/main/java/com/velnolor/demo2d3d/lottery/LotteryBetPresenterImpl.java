/*
 * Connects LotteryBetView to LotteryBetInterActor for both bets and hot numbers, and listens to
 * both kinds of result. It shows loading before a request and dismisses it on every outcome. Bet
 * results are forwarded as a success message, an error or a network notice. Hot-number failures
 * only close the loading state.
 */
package com.velnolor.demo2d3d.lottery;

import com.velnolor.demo2d3d.lottery.model.HotNumber;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;

import java.util.List;

public class LotteryBetPresenterImpl implements LotteryBetPresenter, LotteryBetInterActor.LotteryBetRequestListener,
        LotteryBetInterActor.HotNumberRequestListener {
    private LotteryBetView mLotteryBetView;
    private LotteryBetInterActor mLotteryBetInterActor;

    public LotteryBetPresenterImpl(LotteryBetView mLotteryBetView) {
        this.mLotteryBetView = mLotteryBetView;
        mLotteryBetInterActor = new LotteryBetInterActorImpl();
    }

    @Override
    public void betLottery(LotteryBetRequest request) {
        if (mLotteryBetView != null) {
            mLotteryBetView.showLoading();
        }
        // The bet request is sent even when no view is attached; its callbacks then simply do
        // nothing.
        mLotteryBetInterActor.requestBetLottery(request, this);
    }

    @Override
    public void betLotterySuccess(String msg) {
        if (mLotteryBetView != null) {
            mLotteryBetView.dismissLoading();
            mLotteryBetView.lotterySaleSuccess(msg);
        }
    }

    @Override
    public void betLotteryFailed(String msg) {
        if (mLotteryBetView != null) {
            mLotteryBetView.dismissLoading();
            mLotteryBetView.showError(msg);
        }
    }

    @Override
    public void betLotteryNetworkFailed() {
        if (mLotteryBetView != null) {
            mLotteryBetView.dismissLoading();
            mLotteryBetView.showNetworkFailed();
        }
    }

    @Override
    public void requestHotNumber(String username) {
        // Unlike betLottery, the hot-number request is only started when a view is attached.
        if(mLotteryBetView != null){
            mLotteryBetView.showLoading();
            mLotteryBetInterActor.requestHotNumber(username, this);
        }
    }

    @Override
    public void hotNumberSuccess(List<HotNumber> hotNumbers) {
        if(mLotteryBetView != null){
            mLotteryBetView.dismissLoading();
            mLotteryBetView.hotNumberSuccess(hotNumbers);
        }
    }

    /**
     * The message is ignored here, so a failed hot-number load only hides the progress dialog
     * without telling the user.
     */
    @Override
    public void hotNumberFailed(String msg) {
        if(mLotteryBetView != null){
            mLotteryBetView.dismissLoading();
        }
    }

    /**
     * A network failure on hot numbers only closes the loading state; showNetworkFailed is not
     * called.
     */
    @Override
    public void hotNumberNetworkFailed() {
        if(mLotteryBetView != null){
            mLotteryBetView.dismissLoading();
        }
    }
}
