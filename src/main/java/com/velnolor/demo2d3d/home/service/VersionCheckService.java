/*
 * Asks the server whether the installed version is current and tells the home screen when it gets
 * links back. onHandleIntent runs on the IntentService worker thread and only enqueues a Retrofit
 * call carrying the version code from getVersionCode; the answer arrives later in the callback. A
 * broadcast is sent only when the HTTP call succeeds, the status is exactly OK and the Data list
 * has an entry. Every other outcome, including a network failure, sends nothing.
 */
package com.velnolor.demo2d3d.home.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.velnolor.demo2d3d.home.HomeActivity;
import com.velnolor.demo2d3d.home.model.CheckVersion;
import com.velnolor.demo2d3d.home.model.CheckVersionResponse;
import com.velnolor.demo2d3d.rest.RestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCheckService extends IntentService {
    private static final String TAG = "VersionCheckService";

    public static final String PARAM_DOWNLOAD_LINK = "download_link";
    public static final String PARAM_PLAY_STORE_LINK = "play_store_link";

    public VersionCheckService() {
        // The string names the worker thread that the IntentService creates.
        super("AppVersionCheckService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "onHandleIntent: ----------- start service ----------- " );
        RestClient.getInstance().getApiServices().checkVersion(getVersionCode()).enqueue(new Callback<CheckVersionResponse>() {
            @Override
            public void onResponse(Call<CheckVersionResponse> call, Response<CheckVersionResponse> response) {
                if(response.isSuccessful()){
                    // compareTo(...) == 0 is an exact, case-sensitive match, so a status of "ok"
                    // sends no broadcast.
                    if(response.body().getResponseStatus().compareTo("OK") == 0){

                        List<CheckVersion> versionList = response.body().getmCheckVersion();

                        if(versionList != null && !versionList.isEmpty()){
                            Log.d(TAG, "onResponse: ----- send broadcast -----" );
                            // Only the first entry is used; any further entries are ignored.
                            String link1 = versionList.get(0).getLink1();
                            String link2 = versionList.get(0).getLink2();
                            Intent intent = new Intent();
                            intent.setAction(HomeActivity.RECEIVER_CHECK_VERSION);
                            // The keys must match the ones HomeActivity reads; Link1 becomes the
                            // download link and Link2 the Play Store link.
                            intent.putExtra(PARAM_DOWNLOAD_LINK, link1);
                            intent.putExtra(PARAM_PLAY_STORE_LINK, link2);
                            LocalBroadcastManager.getInstance(VersionCheckService.this).sendBroadcast(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckVersionResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the versionCode of this app's own package; flags 0 asks for no extra package data.
     */
    public int getVersionCode() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }
}
