/*
 * Runs the payment summary requests through the shared API service on a new thread and delivers
 * results on the Android main thread. A full load combines three calls, terms for the user, all
 * term details and the summaries, into one PaymentSummaryCombineResponse, while a filter load
 * fetches only the summaries. Both forward the stream's events to the same listener callbacks, in
 * the order init, success, then either network failed or completely finished.
 */
package com.velnolor.demo2d3d.payment_summary;

import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;
import com.velnolor.demo2d3d.payment_summary.model.PaymentSummaryCombineResponse;
import com.velnolor.demo2d3d.payment_summary.model.PaymentSummaryResponse;
import com.velnolor.demo2d3d.rest.ApiServices;
import com.velnolor.demo2d3d.rest.RestClient;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PaymentSummaryInterActorImpl implements PaymentSummaryInterActor {

	@Override
	public void requestPaymentSummary(String userId, String termId, String termDetailId, RequestPaymentSummaryListener listener) {
		ApiServices apiServices = RestClient.getInstance().getApiServices();
		Observable<TermResponse> term = apiServices.getTerm(userId);
		// Term details are fetched for "All" whatever termId or termDetailId is passed.
		Observable<TermDetailResponse> termDetail = apiServices.getTermDetail("All");
		Observable<PaymentSummaryResponse> paymentSummary = apiServices.getPaymentSummary(userId, termId, termDetailId);

		// combineLatest emits only after each of the three sources has emitted at least once, and
		// again whenever any source emits later; if any source finishes without a value, no
		// success is reported.
		Observable.combineLatest(term, termDetail, paymentSummary, new Function3<TermResponse, TermDetailResponse, PaymentSummaryResponse, PaymentSummaryCombineResponse>() {
			@Override
			public PaymentSummaryCombineResponse apply(TermResponse termResponse, TermDetailResponse termDetailResponse, PaymentSummaryResponse paymentSummaryResponse) throws Exception {
				return new PaymentSummaryCombineResponse(termResponse, termDetailResponse, paymentSummaryResponse);
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<PaymentSummaryCombineResponse>() {
					@Override
					public void onSubscribe(Disposable d) {
						// Runs as the subscription starts, before any response arrives.
						listener.initRequestPaymentSummary();
					}

					@Override
					public void onNext(PaymentSummaryCombineResponse paymentSummaryCombineResponse) {
						List<PaymentSummary> paymentSummaryList = paymentSummaryCombineResponse.getmPaymentSummaryResponse().getmPaymentSummaryList();
						List<Term> termList = paymentSummaryCombineResponse.getmTermResponse().getTermList();
						List<TermDetail> termDetailList = paymentSummaryCombineResponse.getmTermDetailResponse().getTermDetailList();
						listener.requestPaymentSummarySuccess(paymentSummaryList, termList, termDetailList);
					}

					@Override
					public void onError(Throwable e) {
						// Any error from the three calls or from building the combined object ends
						// here as a network failure, and onComplete then does not run.
						listener.requestPaymentSummaryNetworkFailed();
					}

					@Override
					public void onComplete() {
						// Runs only after all three sources have completed without error.
						listener.requestPaymentSummaryCompletelyFinished();
					}
				});
	}

	@Override
	public void filterPaymentSummary(String userId, String termId, String termDetailId, RequestPaymentSummaryListener listener) {
		ApiServices apiServices = RestClient.getInstance().getApiServices();
		Observable<PaymentSummaryResponse> paymentSummary = apiServices.getPaymentSummary(userId, termId, termDetailId);
		paymentSummary.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<PaymentSummaryResponse>() {
					@Override
					public void onSubscribe(Disposable d) {
						listener.initRequestPaymentSummary();
					}

					@Override
					public void onNext(PaymentSummaryResponse paymentSummaryResponse) {
						List<PaymentSummary> paymentSummaryList = paymentSummaryResponse.getmPaymentSummaryList();
						// Term and detail lists are passed as null, so whatever handles this
						// callback must accept null there.
						listener.requestPaymentSummarySuccess(paymentSummaryList, null, null);
					}

					@Override
					public void onError(Throwable e) {
						listener.requestPaymentSummaryNetworkFailed();
					}

					@Override
					public void onComplete() {
						listener.requestPaymentSummaryCompletelyFinished();
					}
				});
	}
}
