/*
 * View contract for the lottery screen: the BaseView loading and error methods plus delivery of a
 * bet confirmation message and a loaded hot-number list.
 */
package com.velnolor.demo2d3d.lottery;

import com.velnolor.demo2d3d.lottery.model.HotNumber;
import com.velnolor.demo2d3d.util.BaseView;

import java.util.List;

public interface LotteryBetView extends BaseView {
    void lotterySaleSuccess(String msg);

    void hotNumberSuccess(List<HotNumber> hotNumbers);
}
