/*
 * Screen contract for the today-plan feature: it adds to BaseView a callback that receives the
 * loaded plans.
 */
package com.velnolor.demo2d3d.today_plan;

import com.velnolor.demo2d3d.today_plan.model.LotteryPlan;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface TodayPlanView extends BaseView {
    void getTodayLotteryPlansSuccess(List<LotteryPlan> lotteryPlans);
}
