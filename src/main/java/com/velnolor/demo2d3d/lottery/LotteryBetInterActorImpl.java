/*
 * Runs the bet and hot-number requests with Retrofit's asynchronous enqueue. Each request turns
 * its response into one listener callback: success for an HTTP 2xx, a fixed failure message for
 * any other code, and a network failure when no response is processed. Each call builds its own
 * RestClient.
 */
package com.velnolor.demo2d3d.lottery;

import android.util.Log;

import com.velnolor.demo2d3d.lottery.model.HotNumberResponse;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;
import com.velnolor.demo2d3d.rest.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LotteryBetInterActorImpl implements LotteryBetInterActor {
    private static final String TAG = "LotteryBetInterActorImp";

    @Override
    public void requestBetLottery(LotteryBetRequest request, LotteryBetRequestListener listener) {
        // The bet reply is read as a plain String, and that text is the message passed on to the
        // listener.
        new RestClient().getApiServices().betLottery(request).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    listener.betLotterySuccess(response.body());
                } else {
                    // The server's error body is not read here; the view only ever sees this fixed
                    // text for a non-2xx reply.
                    listener.betLotteryFailed("Something is wrong!!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                listener.betLotteryNetworkFailed();
            }
        });
    }

    @Override
    public void requestHotNumber(String username, HotNumberRequestListener listener) {
        // The hot-number reply is parsed into a HotNumberResponse, and only its list is handed on.
        new RestClient().getApiServices().getHotNumber(username).enqueue(new Callback<HotNumberResponse>() {
            @Override
            public void onResponse(Call<HotNumberResponse> call, Response<HotNumberResponse> response) {
                if (response.isSuccessful()) {
                    // The list is taken straight from the parsed body, so the listener gets
                    // whatever list Gson produced.
                    listener.hotNumberSuccess(response.body().getHotNumberList());
                } else {
                    // A non-2xx reply yields this fixed message, although the presenter's
                    // hotNumberFailed does not display it.
                    listener.hotNumberFailed("Something in Server!!!");
                }
            }

            @Override
            public void onFailure(Call<HotNumberResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                listener.hotNumberNetworkFailed();
            }
        });
    }
}
