/*
 * Presenter for the payment summary screen. Requests go to a PaymentSummaryInterActorImpl created
 * in the constructor, which reports back through the RequestPaymentSummaryListener methods this
 * class implements. Each callback reaches the view only while the view reference is non-null. A
 * success that carries term and term detail lists counts as a full load; one without them counts
 * as a filtered load.
 */
package com.velnolor.demo2d3d.payment_summary;

import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;

import java.util.List;

public class PaymentSummaryPresenterImpl implements PaymentSummaryPresenter,
        PaymentSummaryInterActor.RequestPaymentSummaryListener {

    private PaymentSummaryView mPaymentSummaryView;
    private PaymentSummaryInterActor mPaymentSummaryInterActor;

    public PaymentSummaryPresenterImpl(PaymentSummaryView paymentSummaryView) {
        mPaymentSummaryView = paymentSummaryView;
        mPaymentSummaryInterActor = new PaymentSummaryInterActorImpl();
    }

    @Override
    public void requestPaymentSummary(String userId, String termId, String termDetailId) {
        if (mPaymentSummaryInterActor != null) {
            // Passes itself as the listener, so results come back to requestPaymentSummarySuccess
            // and the other callbacks below.
            mPaymentSummaryInterActor.requestPaymentSummary(userId, termId, termDetailId, this);
        }
    }

    @Override
    public void requestFilterPaymentSummary(String userId, String termId, String termDetailId) {
        mPaymentSummaryInterActor.filterPaymentSummary(userId, termId, termDetailId, this);
    }

    @Override
    public void initRequestPaymentSummary() {
        if (mPaymentSummaryView != null)
            mPaymentSummaryView.showLoading();
    }

    @Override
    public void requestPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList,
                                             List<Term> termList, List<TermDetail> termDetailList) {

        if (mPaymentSummaryView != null) {

            // Both lists must be non-null for the full result. If either is null, only the summary
            // rows go to the filter callback, so a filter response needs no term data.
            if (termList != null && termDetailList != null) {
                mPaymentSummaryView.requestPaymentSummarySuccess(paymentSummaryList, termList, termDetailList);
            } else {
                mPaymentSummaryView.requestFilterPaymentSummarySuccess(paymentSummaryList);
            }

        }

    }

    @Override
    public void requestPaymentSummaryNetworkFailed() {
        if (mPaymentSummaryView != null) {
            // Loading is dismissed before the failure message, so the indicator is not left
            // showing after a network failure.
            mPaymentSummaryView.dismissLoading();
            mPaymentSummaryView.showNetworkFailed();
        }
    }

    @Override
    public void requestPaymentSummaryCompletelyFinished() {
        if (mPaymentSummaryView != null) {
            mPaymentSummaryView.dismissLoading();
        }
    }

}
