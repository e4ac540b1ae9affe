/*
 * Connects the today-plan screen to its data source. getTodayLotteryPlan shows the loading dialog
 * and starts the load, passing itself as the listener. Each of the three listener callbacks first
 * dismisses that dialog, then forwards the plans, an error message or a network failure to the
 * view. Every view call is guarded by a null check on the view stored at construction.
 */
package com.velnolor.demo2d3d.today_plan;

import com.velnolor.demo2d3d.today_plan.model.LotteryPlan;

import java.util.List;

public class TodayPlanPresenterImpl implements TodayPlanPresenter, TodayPlanInterActor.GetTodayLotteryPlanListener{
    private TodayPlanView mTodayPlanView;
    private TodayPlanInterActor mTodayPlanInterActor;

    public TodayPlanPresenterImpl(TodayPlanView view) {
        mTodayPlanView = view;
        // Each presenter creates its own interactor.
        mTodayPlanInterActor = new TodayPlanInterActorImpl();
    }

    @Override
    public void getTodayLotteryPlan(String userID) {
        if(mTodayPlanView != null){
            mTodayPlanView.showLoading();
            mTodayPlanInterActor.loadTodayLotteryPlans(userID, this);
        }
    }

    @Override
    public void getTodayPlanSuccess(List<LotteryPlan> lotteryPlans) {
        if(mTodayPlanView != null){
            // The dialog is dismissed before the result is forwarded on all three paths, so it
            // closes whichever way the load ends.
            mTodayPlanView.dismissLoading();
            mTodayPlanView.getTodayLotteryPlansSuccess(lotteryPlans);
        }
    }

    @Override
    public void getTodayPlanFailed(String message) {
        if(mTodayPlanView != null){
            mTodayPlanView.dismissLoading();
            mTodayPlanView.showError(message);
        }
    }

    @Override
    public void getTodayPlanNetworkFailed() {
        if(mTodayPlanView != null){
            mTodayPlanView.dismissLoading();
            mTodayPlanView.showNetworkFailed();
        }
    }
}
