/*
 * Runs the slip requests with RxJava on a new background thread and delivers every callback to the
 * listener on the Android main thread. The full load fetches today's slips, the terms and the term
 * details together. The filter load fetches slips only and passes null for the other two
 * responses, which is how the presenter tells the two apart. Each subscription is added to
 * mRequests so that cancelRequests can drop all of them at once.
 */
package com.velnolor.demo2d3d.slip.fragment;

import android.util.Log;

import com.velnolor.demo2d3d.rest.ApiServices;
import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip.model.SlipCombineResponse;
import com.velnolor.demo2d3d.slip.model.SlipResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

public class SlipInterActorImpl implements SlipInterActor {

    private static final String TAG = "SlipInterActorImpl";

    /**
     * Holds the disposable of each started request; it is cleared, not disposed, so it keeps
     * accepting new requests after a cancel.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    public void getSlip(String userId, String lotteryType, final SlipRequestListener slipRequestListener) {
        ApiServices apiServices = RestClient.getInstance().getApiServices();
        // combineLatest emits once each of the three sources has emitted at least once, combining
        // their latest values; an error from any one of them ends the whole combined request with
        // onError.
        Observable<SlipCombineResponse> observable = Observable
                .combineLatest(apiServices.getTodaySlips(userId, lotteryType),
                        apiServices.getTerm(userId),
                        apiServices.getTermDetail("All"),
                        new Function3<SlipResponse, TermResponse, TermDetailResponse, SlipCombineResponse>() {
                            @Override
                            public SlipCombineResponse apply(SlipResponse slipResponse, TermResponse termResponse, TermDetailResponse termDetailResponse) throws Exception {
                                return new SlipCombineResponse(slipResponse, termResponse, termDetailResponse);
                            }
                        });

        // subscribeOn runs the network work on a new thread for each request, and observeOn moves
        // all results to the main thread so the listener can touch views.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SlipCombineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ---------------- init subscribe ------------------");
                        mRequests.add(d);
                        // Tells the listener that a request has started, which shows the loading
                        // dialog through the presenter.
                        slipRequestListener.initSlipRequest();
                    }

                    @Override
                    public void onNext(SlipCombineResponse slipCombineResponse) {
                        slipRequestListener.requestSuccess(slipCombineResponse.getmSlipResponse(), slipCombineResponse.getmTermResponse(), slipCombineResponse.getmTermDetailResponse());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, of any kind, is reported as a network failure; this class
                        // does not call requestFailed.
                        Log.e(TAG, "onError: " + e.getMessage());
                        slipRequestListener.requestNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success and closes the loading dialog; it does not
                        // run after onError or after cancelRequests.
                        slipRequestListener.requestCompleteFinished();
                    }
                });

    }

    @Override
    public void getFilterSlip(String userId, String termId, String termDetailId, String lotteryType, final SlipRequestListener slipRequestListener) {
        RestClient.getInstance()
                .getApiServices()
                .getSlips(userId, termId, termDetailId, lotteryType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SlipResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRequests.add(d);
                        slipRequestListener.initSlipRequest();
                    }

                    @Override
                    public void onNext(SlipResponse slipResponse) {
                        // Null term and detail responses mark this as a filter result for the
                        // presenter.
                        slipRequestListener.requestSuccess(slipResponse, null, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        slipRequestListener.requestNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        slipRequestListener.requestCompleteFinished();
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Disposes every tracked request so that none of their callbacks run afterwards.
        mRequests.clear();
    }
}
