/*
 * Fetches slip detail for a sale id from RestClient's API service as an RxJava stream and passes
 * each stream event on to the listener.
 */
package com.velnolor.demo2d3d.slip_detail;

import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip_detail.model.SlipDetailResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SlipDetailInterActorImpl implements SlipDetailInterActor {
    @Override
    public void getSlipDetail(String saleId, final RequestSlipDetailListener listener) {
        // The request runs on a new thread and its results arrive on the Android main thread, so
        // listener callbacks may touch views. onSubscribe fires when the subscription starts,
        // before any result, which is when loading is shown.
        RestClient.getInstance().getApiServices().getSlipDetail(saleId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SlipDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.initSlipDetailRequest();
                    }

                    @Override
                    public void onNext(SlipDetailResponse value) {
                        listener.requestSlipDetailSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.requestSlipDetailNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        listener.requestSlipDetailCompleteFinished();
                    }
                });
    }
}
