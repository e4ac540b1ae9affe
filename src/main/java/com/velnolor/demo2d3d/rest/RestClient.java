/*
 * Holds one lazily built Retrofit client, and every API request goes through its ApiServices
 * proxy. Gson is set up with a custom serializer for Lottery, and the Rx call adapter turns API
 * methods into Observables.
 */
package com.velnolor.demo2d3d.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velnolor.demo2d3d.lottery.model.Lottery;
import com.velnolor.demo2d3d.lottery.model.LotterySerializer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of ApiServices. The base URL is LuckyDigitEndPoint.BASE_URL unless
 * the system property api.base.url points it elsewhere.
 */
public class RestClient {
    private static final String TAG = "RestClient";

    public static final String PROPERTY_BASE_URL = "api.base.url";

    private static RestClient sRestClient;

    private ApiServices mApiServices;

    /**
     * Built on the first call; synchronized so two threads can't both build one. The base-URL
     * property is read only then, so it must be set before this first call.
     */
    public static synchronized RestClient getInstance() {
        if (sRestClient == null) {
            sRestClient = new RestClient();
        }
        return sRestClient;
    }

    public RestClient() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Lottery.class, new LotterySerializer())
                .create();
        // Scalars comes first, so String and primitive bodies are sent and read as plain text;
        // every other type falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(PROPERTY_BASE_URL, LuckyDigitEndPoint.BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        mApiServices = retrofit.create(ApiServices.class);
    }

    public ApiServices getApiServices() {
        return mApiServices;
    }
}
