/*
 * Fetches term details and ledger entries from the REST API and turns each response into listener
 * callbacks. The listener hears init on subscribe, then success or failure depending on the
 * response status, and then finished on completion; an error gives network failed instead of
 * finished. Both requests register in one CompositeDisposable, so cancelRequests drops whichever
 * of them is still running.
 */
package com.velnolor.demo2d3d.ledger.fragment;

import com.velnolor.demo2d3d.ledger.model.LedgerResponse;
import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each request runs on a new thread and delivers its callbacks on the main thread, so listeners
 * can touch views directly. The Disposables are kept, so cancelRequests can drop what still runs.
 */
public class LedgerInterActorImpl implements LedgerInterActor {

    /**
     * Holds the subscription of every request started here. clear disposes them but leaves the
     * container usable, so requests started after a cancel are still tracked.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    public void getTermDetail(final TermDetailListener termDetailListener) {
        // Asks for term details with the fixed argument "All"; this method takes no filter of its
        // own.
        Observable<TermDetailResponse> observable = RestClient.getInstance().getApiServices().getTermDetail("All");
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TermDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is registered before the listener hears init, so a cancel
                        // made from inside initTermDetailRequest already covers this request.
                        mRequests.add(d);
                        termDetailListener.initTermDetailRequest();
                    }

                    @Override
                    public void onNext(TermDetailResponse termDetailResponse) {
                        // Only an exact "OK" status counts as success; compareTo(...) == 0 acts as
                        // equals here. Any other status, for example "ERROR", goes to
                        // requestTermDetailFailed("ERROR") as the message.
                        if (termDetailResponse.getResponseStatus().compareTo("OK") == 0) {
                            termDetailListener.requestTermDetailSuccess(termDetailResponse);
                        } else {
                            termDetailListener.requestTermDetailFailed(termDetailResponse.getResponseStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the Observable contract onComplete does not follow onError, so the
                        // finished callback is not called after this one.
                        termDetailListener.requestTermDetailNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext on a normal end, whether the status was OK or not.
                        termDetailListener.requestTermDetailFinished();
                    }
                });
    }

    @Override
    public void getLedger(String userId, String termDetailId, String gameType, final LedgerListener ledgerListener) {
        // The API method takes gameType before termDetailId, the reverse of this method's
        // parameter order.
        Observable<LedgerResponse> observable = RestClient.getInstance().getApiServices().ledger(userId, gameType, termDetailId);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LedgerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRequests.add(d);
                        ledgerListener.initLedgerRequest();
                    }

                    @Override
                    public void onNext(LedgerResponse ledgerResponse) {
                        // Same status rule as for term details: only "OK" is success, and any
                        // other status string becomes the failure message.
                        if (ledgerResponse.getResponseStatus().compareTo("OK") == 0) {
                            ledgerListener.requestLedgerSuccess(ledgerResponse);
                        } else {
                            ledgerListener.requestLedgerFailed(ledgerResponse.getResponseStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Replaces requestLedgerFinished when the request errors.
                        ledgerListener.requestLedgerNetworkFailed();
                    }

                    @Override
                    public void onComplete() {
                        ledgerListener.requestLedgerFinished();
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // A disposed request reaches none of its listener callbacks, including finished. A caller
        // that showed loading on init must therefore hide it itself.
        mRequests.clear();
    }
}
