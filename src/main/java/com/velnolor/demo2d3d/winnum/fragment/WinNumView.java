package com.velnolor.demo2d3d.winnum.fragment;

import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.BaseView;
import com.velnolor.demo2d3d.winnum.model.WinNum;

import java.util.List;

/**
 * Receives term and win-number results on the main thread.
 */
public interface WinNumView extends BaseView {
    void requestTermDetailSuccess(List<TermDetail> termDetailList);

    /**
     * winNumList may be null when the response has no win-number list.
     */
    void requestWinNumsSuccess(List<WinNum> winNumList);
}
