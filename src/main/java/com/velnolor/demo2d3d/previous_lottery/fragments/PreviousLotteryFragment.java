/*
 * Shows a user's previous 2D or 3D lottery entries in a list with a grand total, and lets the user
 * narrow them with two spinners, one of terms and one of term details. Once the view exists, the
 * fragment asks the presenter for the first load. The answer arrives in
 * requestPreviousLotterySuccess, which fills both spinners with an "ALL" entry at the front and
 * only then attaches their listeners. Choosing a term refills the detail spinner, and choosing a
 * detail sends a filter request whose answer arrives in requestFilterPreviousLotterySuccess. The
 * loading dialog, error display and cancelling on view teardown all go through the same presenter.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.previous_lottery.adapter.PreviousLotteryAdapter;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLottery;
import com.velnolor.demo2d3d.slip.adapter.TermDetailSpinnerAdapter;
import com.velnolor.demo2d3d.slip.adapter.TermSpinnerAdapter;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.CommonConstants;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

import java.util.ArrayList;
import java.util.List;

public class PreviousLotteryFragment extends Fragment implements PreviousLotteryView {

    private static final String TAG = "PreviousLotteryFragment";
    /**
     * Bundle key under which newInstance stores the lottery type that onCreate reads back.
     */
    private static final String ARG_LOTTERY_TYPE = "ARG_LOTTERY_TYPE";

    private Context mContext;
    /**
     * CommonConstants.LOTTERY_2D or LOTTERY_3D selects the "2D" or "3D" string sent with every
     * request; any other value means no request is sent.
     */
    private int mLotteryType;
    private PreviousLotteryPresenter mPresenter;
    private DialogUtils mDialogUtils;
    /**
     * Non-null only while a progress dialog is showing; showLoading and dismissLoading keep it
     * that way, so overlapping requests open at most one dialog.
     */
    private Dialog mProgressDialog;
    private RecyclerView mRecyclerViewPreviousLottery;
    private PreviousLotteryAdapter mPreviousLotteryAdapter;
    private String mUserId;
    private Spinner mSpinnerTerms;
    private TermSpinnerAdapter mTermSpinnerAdapter;
    private Spinner mSpinnerTermDetails;
    private TermDetailSpinnerAdapter mTermDetailAdapter;
    /**
     * Every term detail from the first load, with the "ALL" entry at index 0. It restores the
     * detail spinner when the term is "ALL" and is the list filterTermDetail searches.
     */
    private List<TermDetail> mTermDetailList = new ArrayList<>();
    private TextView mTextViewTotalUnit;
    private long mTotalUnit;

    /**
     * The lottery type is kept in the arguments Bundle rather than a field, so onCreate reads it
     * again when the system recreates the fragment.
     */
    public static PreviousLotteryFragment newInstance(int lotteryType) {
        PreviousLotteryFragment fragment = new PreviousLotteryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LOTTERY_TYPE, lotteryType);
        fragment.setArguments(args);
        return fragment;
    }

    public PreviousLotteryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLotteryType = getArguments().getInt(ARG_LOTTERY_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_previous_lottery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDialogUtils = DialogUtils.newInstance(mContext);
        // The presenter, and with it a new interactor, is made for each new view; it must exist
        // before the first request below and before onDestroyView cancels.
        mPresenter = new PreviousLotteryPresenterImpl(this);

        mSpinnerTerms = view.findViewById(R.id.spinner_previous_lottery_file);
        mTermSpinnerAdapter = new TermSpinnerAdapter(mContext);
        mSpinnerTerms.setAdapter(mTermSpinnerAdapter);

        mSpinnerTermDetails = view.findViewById(R.id.spinner_previous_lottery_term);
        mTermDetailAdapter = new TermDetailSpinnerAdapter(mContext);
        mSpinnerTermDetails.setAdapter(mTermDetailAdapter);

        mRecyclerViewPreviousLottery = view.findViewById(R.id.recycler_view_previous_lottery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewPreviousLottery.setLayoutManager(layoutManager);
        mRecyclerViewPreviousLottery.setHasFixedSize(true);
        mPreviousLotteryAdapter = new PreviousLotteryAdapter(mContext);
        mRecyclerViewPreviousLottery.setAdapter(mPreviousLotteryAdapter);


        mTextViewTotalUnit = view.findViewById(R.id.text_view_previous_lottery_total_unit);

        LuckyDigitPreferences preferences = LuckyDigitPreferences.newInstance(mContext);
        // The stored user's ID is sent with the first load and with every filter request.
        mUserId = preferences.getUserInfo().getUserID();

        // Starts the first load of lottery rows, terms and term details together; the answer comes
        // back through requestPreviousLotterySuccess or through the error callbacks.
        if (mLotteryType == CommonConstants.LOTTERY_2D) {
            mPresenter.requestPreviousLottery(mUserId, "2D");
        } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
            mPresenter.requestPreviousLottery(mUserId, "3D");
        }
    }

    /** Answers still on the way would reach a view that is gone, so they are dropped. */
    @Override
    public void onDestroyView() {
        mPresenter.cancelRequests();
        // Cancelled requests never reach requestCompleteFinished, so the dialog is dismissed here;
        // otherwise it would stay on screen after the view is gone.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // A second request made while the dialog is showing reuses the open dialog instead of
        // stacking another.
        if (mProgressDialog == null) {
            mProgressDialog = mDialogUtils.showProgressDialog();
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field lets the next showLoading create a new dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void showError(String error) {
        DialogUtils.newInstance(mContext).showToast(error);
        // A failed status empties the list and shows a total of zero, while showNetworkFailed
        // below only shows a toast and keeps what is already listed.
        mPreviousLotteryAdapter.removeItems();
        mTextViewTotalUnit.setText(Long.toString(0));
    }

    @Override
    public void showNetworkFailed() {
        DialogUtils.newInstance(mContext).showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void requestPreviousLotterySuccess(List<PreviousLottery> lotteries, List<Term> terms, List<TermDetail> termDetailList) {
        Log.d(TAG, "requestPreviousLotterySuccess: lottery: " + new Gson().toJson(lotteries));
        // The header total is taken from the full, unfiltered list.
        calculateTotalUnit(lotteries);

        Term allTerm = new Term();
        allTerm.setTermID("ALL");
        allTerm.setName(getString(R.string.all));
        // The "ALL" term is placed at position 0, the spinner's default selection, so the screen
        // starts with no term filter; it is inserted into the list that was passed in.
        terms.add(0, allTerm);
        mTermSpinnerAdapter.addAll(terms);
        mTermSpinnerAdapter.notifyDataSetChanged();

        TermDetail termDetail = new TermDetail();
        termDetail.setTermDetailID("ALL");
        termDetail.setTermID("ALL");
        termDetail.setName(getString(R.string.all));
        // The full detail list, "ALL" entry included, also becomes mTermDetailList below for later
        // filtering.
        termDetailList.add(0, termDetail);
        mTermDetailAdapter.clear();
        mTermDetailAdapter.addAll(termDetailList);


        mTermDetailList.clear();
        mTermDetailList.addAll(termDetailList);

        mTermDetailAdapter.notifyDataSetChanged();

        // Reassigning the adapters and then attaching the listeners are posted to the spinners'
        // message queue in that order, so they run after this method returns and the listeners are
        // set only once the new adapters are in place.
        mSpinnerTerms.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTerms.setAdapter(mTermSpinnerAdapter);
            }
        });

        mSpinnerTermDetails.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTermDetails.setAdapter(mTermDetailAdapter);
            }
        });

        mPreviousLotteryAdapter.setItems(lotteries);

        mSpinnerTerms.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTerms.setOnItemSelectedListener(mTermOnItemClickListener);
            }
        });

        mSpinnerTermDetails.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTermDetails.setOnItemSelectedListener(mTermDetailOnItemClickListener);
            }
        });
    }

    @Override
    public void requestFilterPreviousLotterySuccess(List<PreviousLottery> lotteries) {
        Log.d(TAG, "requestFilterPreviousLotterySuccess: " + (lotteries != null ? lotteries.size() : null));
        // A null list leaves the shown rows and total unchanged.
        if (lotteries != null) {
            calculateTotalUnit(lotteries);
            mPreviousLotteryAdapter.setItems(lotteries);
        }
    }

    /**
     * Sums getTotalUnit over every row, including the per-slip summary rows that the presenter
     * appends with each slip's unit sum, then shows the formatted result and keeps it in
     * mTotalUnit.
     */
    private void calculateTotalUnit(List<PreviousLottery> lotteries) {
        mTotalUnit = 0;
        for (PreviousLottery previousLottery : lotteries) {
            mTotalUnit += previousLottery.getTotalUnit();
        }
        mTextViewTotalUnit.setText(LDFormatter.format(mTotalUnit));
    }

    /**
     * On a term choice, refills the detail spinner with only that term's details behind a fresh
     * "ALL" entry, or with the full saved list when "ALL" is chosen. Example: saved details with
     * term IDs T1, T1, T2 and term T1 chosen give [ALL, first T1 detail, second T1 detail].
     */
    AdapterView.OnItemSelectedListener mTermOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Term term = mTermSpinnerAdapter.getItem(position);
            if (term.getTermID().compareTo("ALL") != 0) {
                List<TermDetail> termDetailList = filterTermDetail(term.getTermID());
                TermDetail termDetail = new TermDetail();
                termDetail.setTermID("ALL");
                termDetail.setTermDetailID("ALL");
                termDetail.setName(getString(R.string.all));
                termDetailList.add(0, termDetail);
                mTermDetailAdapter.clear();
                mTermDetailAdapter.addAll(termDetailList);
                mTermDetailAdapter.notifyDataSetChanged();

            } else {
                mTermDetailAdapter.clear();
                mTermDetailAdapter.addAll(mTermDetailList);
                mTermDetailAdapter.notifyDataSetChanged();
            }
            // A detail spinner that stays on "ALL" reports no new selection, so that filter is sent here.
            if (mSpinnerTermDetails.getSelectedItemPosition() == 0) {
                mTermDetailOnItemClickListener.onItemSelected(mSpinnerTermDetails, null, 0, 0);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Sends a filter request with the term currently selected in the term spinner and the chosen
     * detail, using each entry's ID, so an "ALL" entry sends "ALL". Nothing is sent for other
     * lottery types. The term listener also calls this directly with position 0.
     */
    AdapterView.OnItemSelectedListener mTermDetailOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Term term = mTermSpinnerAdapter.getItem(mSpinnerTerms.getSelectedItemPosition());
            TermDetail termDetail = mTermDetailAdapter.getItem(position);

            if (mLotteryType == CommonConstants.LOTTERY_2D) {
                mPresenter.requestFilterPreviousLottery(mUserId, term.getTermID(), termDetail.getTermDetailID(),
                        "2D");
            } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
                mPresenter.requestFilterPreviousLottery(mUserId, term.getTermID(), termDetail.getTermDetailID(),
                        "3D");
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Returns a new list of the saved details whose term ID matches termID exactly. The saved
     * "ALL" entry matches only when termID is "ALL", and an empty saved list gives an empty
     * result.
     */
    private List<TermDetail> filterTermDetail(String termID) {
        List<TermDetail> termDetailList = new ArrayList<>();
        if (mTermDetailList.size() > 0) {
            Log.d(TAG, "filterTremDetail: termdetail size: " + mTermDetailList.size());
            for (TermDetail termDetail : mTermDetailList) {
                if (termDetail.getTermID().compareTo(termID) == 0) {
                    Log.d(TAG, "filterTremDetail: termid " + termDetail.getTermID() + ", " + termID + ", name: " + termDetail.getName());
                    termDetailList.add(termDetail);
                }
            }
        }
        return termDetailList;
    }


}
