/*
 * Entry point the screen calls to start loading today's plans for a user.
 */
package com.velnolor.demo2d3d.today_plan;

public interface TodayPlanPresenter {
    void getTodayLotteryPlan(String userID);
}
