/*
 * Contract for fetching payment summaries: a full load that also brings terms and term details,
 * and a filter load of summaries only. Both report through RequestPaymentSummaryListener: init
 * when subscribed, success with the lists, network failed on error, and completely finished when
 * the stream ends.
 */
package com.velnolor.demo2d3d.payment_summary;

import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;

import java.util.List;

public interface PaymentSummaryInterActor {
	interface RequestPaymentSummaryListener {
		void initRequestPaymentSummary();
		void requestPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList, List<Term> termList, List<TermDetail> termDetailList);
		void requestPaymentSummaryNetworkFailed();
		void requestPaymentSummaryCompletelyFinished();
	}

	void requestPaymentSummary(String userId, String termId, String termDetailId, RequestPaymentSummaryListener listener);
	void filterPaymentSummary(String userId, String termId, String termDetailId, RequestPaymentSummaryListener listener);
}
