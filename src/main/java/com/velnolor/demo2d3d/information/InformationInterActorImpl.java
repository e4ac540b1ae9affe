/*
 * Turns the two Retrofit calls behind the information screen into listener callbacks. Both
 * requests are enqueued, so the methods return at once and the answer arrives later in onResponse
 * or onFailure. When no HTTP response is received the network-failed callback runs. A non-2xx
 * response goes to the failed callback with a message, and a successful load is further split by
 * its status field.
 */
package com.velnolor.demo2d3d.information;

import android.util.Log;

import com.velnolor.demo2d3d.information.model.Information;
import com.velnolor.demo2d3d.information.model.InformationResponse;
import com.velnolor.demo2d3d.rest.RestClient;

import java.io.IOException;
import java.util.List;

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
                    // Exact match on "OK"; any other status, such as "FAIL", is passed on
                    // unchanged as the error message.
                    if(informationResponse.getResponseStatus().compareTo("OK") == 0){
                        // An OK answer without information passes null, which the view leaves unshown.
                        List<Information> informationList = informationResponse.getInformationList();
                        listener.getInformationSuccess(informationList == null || informationList.isEmpty() ? null : informationList.get(0));
                    }else{
                        listener.getInformationFailed(informationResponse.getResponseStatus());
                    }
                }else{
                    // A non-2xx reply to the load uses this fixed text, not the error body.
                    listener.getInformationFailed("Server Error Occurred!!");
                }
            }

            @Override
            public void onFailure(Call<InformationResponse> call, Throwable t) {
                // Logs the cause, then reports only that the network failed; the throwable is not
                // passed on.
                Log.e(TAG, "onFailure: " + t.getMessage() );
                listener.getInformationNetworkFailed();
            }
        });
    }

    @Override
    public void updateInformation(String userID, String newPassword, final UpdateInformationListener listener) {
        // The update reply is a plain string, and on success that body itself becomes the message
        // shown to the user.
        RestClient.getInstance().getApiServices().updateInformation(userID, newPassword).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    listener.updateInformationSuccess(response.body());
                }else{
                    // An error answer has no body(); its text is in errorBody().
                    String message = "Server Error Occurred!!";
                    try {
                        // string() reads the whole error body and can be called only once on it.
                        message = response.errorBody().string();
                    } catch (IOException e) {
                        // The fixed message stays.
                    }
                    listener.updateInformationFailed(message);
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
