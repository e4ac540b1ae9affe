/*
 * Fetches today's lottery plans from the REST service for a user ID and turns the reply into
 * listener callbacks. The call is enqueued, so the listener is called later from Retrofit's
 * callback, not before loadTodayLotteryPlans returns.
 */
package com.velnolor.demo2d3d.today_plan;

import android.util.Log;

import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.today_plan.model.LotteryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayPlanInterActorImpl implements TodayPlanInterActor {

    private static final String TAG = "TodayPlanInterActorImpl";
    @Override
    public void loadTodayLotteryPlans(String userID, final GetTodayLotteryPlanListener getTodayLotteryPlanListener) {
        Call<LotteryResponse> getLotteryInfoCall
                = RestClient.getInstance().getApiServices().getPlans(userID);

        getLotteryInfoCall.enqueue(new Callback<LotteryResponse>() {
            @Override
            public void onResponse(Call<LotteryResponse> call, Response<LotteryResponse> response) {
                // A successful HTTP reply still carries its own status text. "OK" delivers the
                // plans. "No Avaiable Term" is passed on unchanged as the error message. Any other
                // status becomes a generic message.
                if (response.isSuccessful()) {
                    LotteryResponse lotteryResponse = response.body();
                    if(lotteryResponse.getResponseStatus().compareTo("OK")==0){
                        getTodayLotteryPlanListener.getTodayPlanSuccess(lotteryResponse.getPlans());
                    }else if(lotteryResponse.getResponseStatus().compareTo("No Avaiable Term")==0){
                        getTodayLotteryPlanListener.getTodayPlanFailed(lotteryResponse.getResponseStatus());
                    }else {
                        getTodayLotteryPlanListener.getTodayPlanFailed("Something is wrong!");
                    }
                } else {
                    // Replies whose HTTP status is not successful get the same generic message.
                    getTodayLotteryPlanListener.getTodayPlanFailed("Something is wrong!");
                }
            }

            @Override
            public void onFailure(Call<LotteryResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                getTodayLotteryPlanListener.getTodayPlanNetworkFailed();
            }
        });

    }
}
