/*
 * Declares the data source for today's plans: loadTodayLotteryPlans runs for a user ID and reports
 * back through the listener's success, failure or network-failure callbacks.
 */
package com.velnolor.demo2d3d.today_plan;

import com.velnolor.demo2d3d.today_plan.model.LotteryPlan;

import java.util.List;

public interface TodayPlanInterActor {
    interface GetTodayLotteryPlanListener{
        void getTodayPlanSuccess(List<LotteryPlan> plans);

        void getTodayPlanFailed(String message);

        void getTodayPlanNetworkFailed();
    }

    void loadTodayLotteryPlans(String userID, GetTodayLotteryPlanListener getTodayLotteryPlanListener);
}
