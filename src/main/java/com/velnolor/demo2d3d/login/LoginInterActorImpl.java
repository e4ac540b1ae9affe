/*
 * Sends the login call through the shared RestClient and turns the asynchronous Retrofit result
 * into exactly one LoginListener callback per request.
 */
package com.velnolor.demo2d3d.login;

import android.util.Log;

import com.velnolor.demo2d3d.login.model.LoginResponse;
import com.velnolor.demo2d3d.rest.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInterActorImpl implements LoginInterActor {
    private static final String TAG = "LoginInterActorImpl";

    @Override
    public void doLogin(String username, String password, LoginListener loginListener) {
        // enqueue runs the request in the background and returns at once; the outcome arrives
        // later in one of the two callbacks below.
        RestClient.getInstance().getApiServices().login(username, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // isSuccessful is true for HTTP 2xx codes; any other code sends a fixed message
                // instead of the server's body.
                if(response.isSuccessful()){
                    loginListener.loginSuccess(response.body());
                }else{
                    loginListener.loginFailed("Something is wrong!");
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
                loginListener.loginNetworkFailed();
            }
        });
    }
}
