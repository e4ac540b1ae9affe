/*
 * Sits between the fragment and the interactor: it forwards the view's requests and, as the
 * interactor's listener, turns their results into calls on the view. Successful lottery lists are
 * reshaped before display. Rows are grouped by slip number, slips are ordered from highest to
 * lowest, and a summary row follows each slip. A success goes to the first-load callback or the
 * filter callback depending on whether term data came with it.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import android.util.Log;

import com.velnolor.demo2d3d.previous_lottery.model.PreviousLottery;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PreviousLotteryPresenterImpl implements PreviousLotteryPresenter,
        PreviousLotteryInterActor.PreviousLotteryRequestListener {

    private static final String TAG = "PreviousLotteryPresente";

    private PreviousLotteryInterActor mPreviousLotteryInterActor;
    private PreviousLotteryView mPreviousLotteryView;

    public PreviousLotteryPresenterImpl (PreviousLotteryView view) {
        this.mPreviousLotteryView = view;
        // Each presenter owns its own interactor, so cancelRequests affects only requests started
        // through this presenter.
        mPreviousLotteryInterActor = new PreviousLotteryInterActorImpl();
    }

    @Override
    public void requestPreviousLottery(String userId, String lotteryType) {
        mPreviousLotteryInterActor.getPreviousLottery(userId, lotteryType, this);
    }

    @Override
    public void cancelRequests() {
        mPreviousLotteryInterActor.cancelRequests();
    }

    @Override
    public void initRequest() {
        if (mPreviousLotteryView != null)
            mPreviousLotteryView.showLoading();
    }

    @Override
    public void requestSuccess(PreviousLotteryResponse response, TermResponse termResponse, TermDetailResponse termDetailResponse) {
        if (mPreviousLotteryView != null) {
            // Both term responses are null on the filter path, which sends the result to
            // requestFilterPreviousLotterySuccess instead.
            if (termResponse != null && termDetailResponse != null) {
                mPreviousLotteryView.requestPreviousLotterySuccess(generateMixLotteryList(response.getPreviousLotteries()), termResponse.getTermList(), 
                        termDetailResponse.getTermDetailList());
            } else {
                mPreviousLotteryView.requestFilterPreviousLotterySuccess(generateMixLotteryList(response.getPreviousLotteries()));
            }
            
        }
    }

    @Override
    public void requestFailed(String error) {
        if (mPreviousLotteryView != null) {
            // A failed status still ends in onComplete, so dismissLoading runs twice; this does no
            // harm because dismissLoading does nothing once the dialog is gone.
            mPreviousLotteryView.dismissLoading();
            mPreviousLotteryView.showError(error);
        }
    }

    @Override
    public void requestNetworkFailed() {
        if (mPreviousLotteryView != null) {
            mPreviousLotteryView.dismissLoading();
            mPreviousLotteryView.showNetworkFailed();
        }
    }

    @Override
    public void requestCompleteFinished() {
        if (mPreviousLotteryView != null)
            mPreviousLotteryView.dismissLoading();
    }

    @Override
    public void requestFilterPreviousLottery(String userId, String termId, String termDetailId, String lotteryType) {
        mPreviousLotteryInterActor.getFilterPreviousLottery(userId, termId, termDetailId, lotteryType, this);
    }

    /**
     * Groups rows by slip number, keeping each slip's rows in input order, then emits slips from
     * highest to lowest number with a summary row after each. Example: rows with slips 5, 7, 5
     * become [7, summary of 7, 5, 5, summary of 5]; an empty input gives an empty list.
     */
    private List<PreviousLottery> generateMixLotteryList(List<PreviousLottery> lotteries) {
        Log.d(TAG, "generateMixLotteryList: -------- generate mix --------------");
        Map<Integer, List<PreviousLottery>> lotteryMap = new HashMap<>();
        List<PreviousLottery> previousLotteryList = new ArrayList<>();
        for (PreviousLottery previousLottery : lotteries) {
            if (!lotteryMap.containsKey(previousLottery.getSlipNo())) {
                List<PreviousLottery> lotteryList = new ArrayList<>();
                lotteryList.add(previousLottery);
                lotteryMap.put(previousLottery.getSlipNo(), lotteryList);
            } else {
                lotteryMap.get(previousLottery.getSlipNo()).add(previousLottery);
            }
        }

        Map<Integer, List<PreviousLottery>> map = sortByKeys(lotteryMap);

        // Each slip's lotteries are followed by a summary row holding the slip's total unit
        for (Integer key : map.keySet()) {
            Log.d(TAG, "generateMixLotteryList: " + key);
            previousLotteryList.addAll(map.get(key));
            previousLotteryList.add(calculateTotalUnit(map.get(key)));
        }
        return previousLotteryList;
    }

    /**
     * The summary row is a new PreviousLottery that holds only the sum of getUnit over the slip's
     * rows and the boolean set through the second setTotalUnit overload; the fragment's grand
     * total reads this sum back through getTotalUnit.
     */
    private PreviousLottery calculateTotalUnit(List<PreviousLottery> lotteries) {
        long totalUnit = 0;
        for (PreviousLottery previousLottery : lotteries) {
            totalUnit += previousLottery.getUnit();
        }
        PreviousLottery previousLottery = new PreviousLottery();
        previousLottery.setTotalUnit(totalUnit);
        previousLottery.setTotalUnit(true);
        Log.d(TAG, "calculateTotalUnit: totalUnit: " + totalUnit);
        return previousLottery;
    }

    //Sort map by keys in descending order
    public static <K extends Comparable, V> Map<K,V> sortByKeys(Map<K,V> map){
        // Swapping the arguments of compareTo gives descending order; for example, keys 3, 10, 7
        // iterate as 10, 7, 3. The source is a map, so its keys are distinct and putAll loses no
        // entries for keys such as Integer.
        Map<K,V> sortedMap = new TreeMap<>(new Comparator<K>() {
            @Override
            public int compare(K o1, K o2) {
                return o2.compareTo(o1);
            }
        });

        sortedMap.putAll(map);

        return sortedMap;
    }


}
