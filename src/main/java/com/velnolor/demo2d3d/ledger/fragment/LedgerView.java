/*
 * Screen callbacks driven by the presenter: on top of the loading and error methods from BaseView,
 * the screen receives the term list and the ledger rows.
 */
package com.velnolor.demo2d3d.ledger.fragment;

import com.velnolor.demo2d3d.ledger.model.Ledger;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface LedgerView extends BaseView {

    void requestTermDetailSuccess(List<TermDetail> termDetails);

    void requestLedgersSuccess(List<Ledger> ledgerList);
}
