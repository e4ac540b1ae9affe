/*
 * Contract for the detail screen: BaseView's calls plus a callback that receives the loaded list
 * of detail lines.
 */
package com.velnolor.demo2d3d.slip_detail;

import com.velnolor.demo2d3d.slip_detail.model.SlipDetail;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface SlipDetailView extends BaseView {

    void requestSlipDetailSuccess(List<SlipDetail> slipDetailList);
}
