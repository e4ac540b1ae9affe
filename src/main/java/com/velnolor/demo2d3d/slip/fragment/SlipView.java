/*
 * Callbacks the presenter uses to hand results back: a full load brings slips, terms and term
 * details, and a filtered load brings only slips.
 */
package com.velnolor.demo2d3d.slip.fragment;

import com.velnolor.demo2d3d.slip.model.Slip;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface SlipView extends BaseView {
    void requestSlipsSuccess(List<Slip> slipList, List<Term> termList, List<TermDetail> termDetailList);

    void requestFilterSlipSuccess(List<Slip> slipList);
}
