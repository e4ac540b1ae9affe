/*
 * Data layer for the WinNum screen, which fetches the term list and the winnum data through the
 * shared RestClient API service. Each call is an RxJava stream that runs on a new thread and
 * delivers results on the Android main thread. Every subscription is added to one
 * CompositeDisposable as it starts, so cancelRequests can drop all pending requests at once. A
 * response counts as success only when its status is exactly "OK"; otherwise the status string
 * itself is passed on as the error message.
 */
package com.velnolor.demo2d3d.winnum.fragment;

import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.winnum.model.WinNumResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WinNumInterActorImpl implements WinNumInterActor {

    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    public void getTermDetail(final TermDetailListener termDetailListener) {
        RestClient.getInstance().getApiServices().getTermDetail("All")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TermDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added before the listener's start callback, so a cancel issued from that
                        // callback already covers this request.
                        mRequests.add(d);
                        termDetailListener.initTermDetailRequest();
                    }

                    @Override
                    public void onNext(TermDetailResponse termDetailResponse) {
                        // compareTo returns 0 only for the exact string "OK", so a status in
                        // another case or with padding counts as a failure.
                        if (termDetailResponse.getResponseStatus().compareTo("OK") == 0) {
                            termDetailListener.requestTermDetailSuccess(termDetailResponse);
                        } else {
                            termDetailListener.requestTermDetailFailed(termDetailResponse.getResponseStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its cause, maps to the network-failed callback,
                        // and finished does not follow, because an Rx stream ends with either
                        // onError or onComplete.
                        termDetailListener.requestTermDetailNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        // For a call that emits one response, this runs after onNext, so the
                        // listener hears success or failure before finished.
                        termDetailListener.requestTermDetailFinished();
                    }
                });
    }

    @Override
    public void getWinNum(String userId, String termDetailId, String dt, final WinNumListener winNumListener) {
        // The service takes dt before termDetailId, the reverse of this method's parameter order.
        RestClient.getInstance().getApiServices().winnum(userId, dt, termDetailId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WinNumResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRequests.add(d);
                        winNumListener.initWinNumRequest();
                    }

                    @Override
                    public void onNext(WinNumResponse winNumResponse) {
                        if (winNumResponse.getResponseStatus().compareTo("OK") == 0) {
                            winNumListener.requestWinNumSuccess(winNumResponse);
                        } else {
                            winNumListener.requestWinNumFailed(winNumResponse.getResponseStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        winNumListener.requestWinNumNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        winNumListener.requestWinNumFinished();
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // clear disposes every pending request so none of its listener callbacks run again, but,
        // unlike dispose, it leaves the set able to take later requests.
        mRequests.clear();
    }
}
