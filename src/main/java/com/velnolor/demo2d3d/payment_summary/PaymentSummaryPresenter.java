/*
 * View-facing calls for loading all payment summaries and for loading filtered ones.
 */
package com.velnolor.demo2d3d.payment_summary;

public interface PaymentSummaryPresenter {
	void requestPaymentSummary(String userId, String termId, String termDetailId);
	void requestFilterPaymentSummary(String userId, String termId, String termDetailId);
}
