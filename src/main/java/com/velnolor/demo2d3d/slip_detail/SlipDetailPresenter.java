/*
 * Entry point the view calls to start loading the detail lines for a sale id.
 */
package com.velnolor.demo2d3d.slip_detail;

public interface SlipDetailPresenter {
    void requestSlipDetail(String saleId);
}
