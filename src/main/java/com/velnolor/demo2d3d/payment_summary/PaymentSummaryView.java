/*
 * Screen contract the payment summary presenter drives: one callback for a full load with term and
 * term detail lists, and one for filtered summary rows only. The loading and failure display the
 * presenter calls come from BaseView.
 */
package com.velnolor.demo2d3d.payment_summary;

import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface PaymentSummaryView extends BaseView {

    void requestPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList, List<Term> termList, List<TermDetail> termDetailList);

    void requestFilterPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList);

}
