/*
 * Runs the previous-lottery network requests with RxJava and reports each outcome to a
 * PreviousLotteryRequestListener. The first load combines three API calls into one
 * PreviousLotteryCombineResponse, while a filter load makes a single call. Both subscribe on a new
 * thread and observe on the Android main thread, so every listener callback runs on the UI thread.
 * Each subscription's Disposable is added to mRequests, which cancelRequests clears to stop all
 * pending answers.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryCombineResponse;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryResponse;
import com.velnolor.demo2d3d.rest.ApiServices;
import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

public class PreviousLotteryInterActorImpl implements PreviousLotteryInterActor {

    /**
     * Holds every subscription started here; clear() disposes them and, unlike dispose(), leaves
     * the container able to take later requests.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    public void getPreviousLottery(String userId, String lotteryType,
                                   final PreviousLotteryRequestListener listener) {

        ApiServices apiServices = RestClient.getInstance().getApiServices();
        // combineLatest emits only after each of the three calls has emitted at least once,
        // pairing their latest values. An error from any call goes to onError and ends the whole
        // stream, and a call that completes without emitting ends it with no onNext at all.
        Observable<PreviousLotteryCombineResponse> combineResponseObservable = Observable.combineLatest(
                //Get lottery
                apiServices.previousLottery(userId, lotteryType, "All", "All"),
                //Get term category
                apiServices.getTerm(userId),
                //Get term details of all terms
                apiServices.getTermDetail("All"),
                //Combine the three responses into one model
                new Function3<PreviousLotteryResponse,
                        TermResponse,
                        TermDetailResponse,
                        PreviousLotteryCombineResponse>() {
                    @Override
                    public PreviousLotteryCombineResponse apply(PreviousLotteryResponse previousLotteryResponse
                            , TermResponse termResponse
                            , TermDetailResponse termDetailResponse) throws Exception {
                        return new PreviousLotteryCombineResponse(previousLotteryResponse, termResponse, termDetailResponse);
                    }
                }
        );

        // The calls run on a new thread, but results are delivered on the main thread so the
        // listener can update views.
        combineResponseObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreviousLotteryCombineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Because the subscription is registered before initRequest, a cancel
                        // issued at any later point disposes this request.
                        mRequests.add(d);
                        listener.initRequest();
                    }

                    @Override
                    public void onNext(PreviousLotteryCombineResponse previousLotteryCombineResponse) {
                        PreviousLotteryResponse previousLotteryResponse = previousLotteryCombineResponse.getPreviousLotteryResponse();
                        TermResponse termResponse = previousLotteryCombineResponse.getTermResponse();
                        TermDetailResponse termDetailResponse = previousLotteryCombineResponse.getTermDetailResponse();
                        // All three statuses must be "OK". On failure the error passed on is
                        // the first status that is not "OK": term detail, term, then lottery.
                        if (termDetailResponse.getResponseStatus().compareTo("OK") == 0 &&
                                termResponse.getResponseStatus().compareTo("OK") == 0 &&
                                previousLotteryResponse.getResponseStatus().compareTo("OK") == 0) {
                            listener.requestSuccess(previousLotteryResponse, termResponse, termDetailResponse);
                        } else if (termDetailResponse.getResponseStatus().compareTo("OK") != 0) {
                            listener.requestFailed(termDetailResponse.getResponseStatus());
                        } else if (termResponse.getResponseStatus().compareTo("OK") != 0) {
                            listener.requestFailed(termResponse.getResponseStatus());
                        } else {
                            listener.requestFailed(previousLotteryResponse.getResponseStatus());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx sends no onComplete after onError, so the listener's network-failure
                        // path has to do its own cleanup, such as dismissing the loading dialog.
                        listener.requestNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        // A successful load ends its loading state here, since the presenter's
                        // requestSuccess does not dismiss the dialog itself.
                        listener.requestCompleteFinished();
                    }
                });

    }

    @Override
    public void getFilterPreviousLottery(String userId, String termId, String termDetailId, String lotteryType,
                                         final PreviousLotteryRequestListener listener) {
        ApiServices apiServices = RestClient.getInstance().getApiServices();
        // The filter call uses the IDs chosen in the spinners, "ALL" included.
        Observable<PreviousLotteryResponse> previousLotteryResponseObservable = apiServices.previousLottery(userId,
                lotteryType, termId, termDetailId);
        previousLotteryResponseObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreviousLotteryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mRequests.add(disposable);
                        listener.initRequest();
                    }

                    @Override
                    public void onNext(PreviousLotteryResponse previousLotteryResponse) {
                        if (previousLotteryResponse.getResponseStatus().compareTo("OK") == 0) {
                            // Passing null for both term responses is how the presenter tells a
                            // filter result apart from a first load.
                            listener.requestSuccess(previousLotteryResponse, null, null);
                        } else {
                            listener.requestFailed(previousLotteryResponse.getResponseStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.requestNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        listener.requestCompleteFinished();
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Clearing also drops finished subscriptions that are still held in the container.
        mRequests.clear();
    }
}
