package com.velnolor.demo2d3d.information;

import android.util.Log;

import com.velnolor.demo2d3d.information.model.InformationResponse;
import com.velnolor.demo2d3d.rest.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationInterActorImpl implements InformationInterActor {

    private static final String TAG = "InformationInterActorIm";

    @Override
    public void loadInformation(String userID, final GetInformationListener listener) {
        RestClient.getInstance().getApiServices().getInformation(userID).enqueue(new Callback<InformationResponse>() {
            @Override
            public void onResponse(Call<InformationResponse> call, Response<InformationResponse> response) {
                if(response.isSuccessful()){
                    InformationResponse informationResponse = response.body();
                    if(informationResponse.getResponseStatus().compareTo("OK") == 0){
                        listener.getInformationSuccess(informationResponse.getInformationList().get(0));
                    }
                }else{
                    listener.getInformationFailed("Server Error Occurred!!");
                }
            }

            @Override
            public void onFailure(Call<InformationResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() );
                listener.getInformationNetworkFailed();
            }
        });
    }

    @Override
    public void updateInformation(String userID, String newPassword, final UpdateInformationListener listener) {
        RestClient.getInstance().getApiServices().updateInformation(userID, newPassword).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    listener.updateInformationSuccess(response.body());
                }else{
                    listener.updateInformationFailed(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() );
                listener.updateInformationNetworkFailed();
            }
        });
    }
}
