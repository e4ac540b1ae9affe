/*
 * Shows the user's slips in a list filtered by two linked spinners, and opens a detail screen when
 * a slip is tapped. When the view is created it asks SlipPresenter for the full load.
 * requestSlipsSuccess then fills the term spinner and the master term-detail list, each with a
 * leading "ALL" entry added here, fills the slip list, and attaches the spinner listeners.
 * Choosing a term narrows the detail spinner to that term's details; choosing a detail sends a
 * filter request with both IDs, and requestFilterSlipSuccess replaces the list. A single progress
 * dialog held in mProgressDialog shows loading, and onDestroyView cancels the requests still
 * running.
 */
package com.velnolor.demo2d3d.slip.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.slip.adapter.SlipRecyclerViewAdapter;
import com.velnolor.demo2d3d.slip.adapter.TermDetailSpinnerAdapter;
import com.velnolor.demo2d3d.slip.adapter.TermSpinnerAdapter;
import com.velnolor.demo2d3d.slip.model.Slip;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.slip_detail.SlipDetailActivity;
import com.velnolor.demo2d3d.util.CommonConstants;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.util.recycler_view_item_click.RecyclerViewOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists slips for one lottery type (2 sends "2D", 3 sends "3D") and filters them by term and term
 * detail. mSpinnerTerm holds terms and mSpinnerTermDetail holds term details.
 */
public class SlipFragment extends Fragment implements SlipView {
    /**
     * Bundle key under which newInstance stores the lottery type and onCreate reads it back.
     */
    public static final String PARM_LOTTERY_TYPE = "lottery_type";
    private static final String TAG = "SlipFragment";
    /**
     * Read from preferences in onViewCreated and reused by every filter request the spinner
     * listeners send.
     */
    String mUserId;
    private RecyclerView mRecyclerViewSlip;
    private Spinner mSpinnerTerm;
    private Spinner mSpinnerTermDetail;
    private Dialog mProgressDialog;
    private DialogUtils mDialogUtils;
    private SlipPresenter mSlipPresenter;
    private SlipRecyclerViewAdapter mSlipRecyclerViewAdapter;
    private TermSpinnerAdapter mTermSpinnerAdapter;
    private TermDetailSpinnerAdapter mTermDetailAdapter;
    private int mLotteryType;
    private LinearLayout mLinearLayoutMain;
    /**
     * Master copy of every term detail from the last full load, with the "ALL" entry at index 0;
     * the detail spinner is refilled from it or from a filtered subset of it.
     */
    private List<TermDetail> mTermDetailList = new ArrayList<>();
    private Context mContext;
    /**
     * Rebuilds the detail spinner's contents whenever a term is chosen; it is attached only after
     * the first full load succeeds, so spinner changes before then send nothing.
     */
    AdapterView.OnItemSelectedListener mTermOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Term selectedTerm = mTermSpinnerAdapter.getItem(i);
            // A concrete term shows only its own details plus a fresh "ALL" entry at the front,
            // while the "ALL" term shows the whole master list, which already starts with its own
            // "ALL" entry; for example, master [ALL, d1 of T1, d2 of T2] with term T1 gives [ALL,
            // d1].
            if (selectedTerm.getTermID().compareTo("ALL") != 0) {
                List<TermDetail> filterTermDetails = filterTermDetail(selectedTerm.getTermID());
                TermDetail termDetails = new TermDetail();
                termDetails.setTermID("ALL");
                termDetails.setTermDetailID("ALL");
                termDetails.setName(getString(R.string.all));
                //add to the first index
                filterTermDetails.add(0,termDetails);

                mTermDetailAdapter.clear();
                mTermDetailAdapter.addAll(filterTermDetails);
                mTermDetailAdapter.notifyDataSetChanged();
            } else {
                mTermDetailAdapter.clear();
                mTermDetailAdapter.addAll(mTermDetailList);
                mTermDetailAdapter.notifyDataSetChanged();
            }
            // A detail spinner that stays on "ALL" reports no new selection, so that filter is sent here.
            if (mSpinnerTermDetail.getSelectedItemPosition() == 0) {
                mTermDetailOnItemClickListener.onItemSelected(mSpinnerTermDetail, null, 0, 0);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Sends a filter request for the chosen term and detail; either ID may be "ALL", so term ALL
     * with detail ALL sends ("ALL", "ALL").
     */
    AdapterView.OnItemSelectedListener mTermDetailOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The term comes from mSpinnerTerm's position because that spinner is the one backed
            // by mTermSpinnerAdapter.
            Term selectedTerm = mTermSpinnerAdapter.getItem(mSpinnerTerm.getSelectedItemPosition());
            TermDetail selectDetail = mTermDetailAdapter.getItem(i);

            // A lottery type that matches neither constant sends no request.
            if (mLotteryType == CommonConstants.LOTTERY_2D) {
                mSlipPresenter.requestFilterSlip(mUserId, selectedTerm.getTermID(), selectDetail.getTermDetailID(), "2D");
            } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
                mSlipPresenter.requestFilterSlip(mUserId, selectedTerm.getTermID(), selectDetail.getTermDetailID(), "3D");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Opens SlipDetailActivity for the tapped slip, passing its sale ID, its slip number and a
     * two-line label with the sale date above the term detail name.
     */
    RecyclerViewOnItemClickListener.OnItemClickListener mSlipItemClickListener = new RecyclerViewOnItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Slip slip = mSlipRecyclerViewAdapter.getItemsAtPosition(position);
            Intent intent = new Intent(mContext, SlipDetailActivity.class);
            intent.putExtra("slip_id", slip.getSaleID());
            intent.putExtra("slip_no", slip.getSlipNo());
            intent.putExtra("term_detail_name", slip.getSaleDate() + "\n" + slip.getTermDetailName());
            startActivity(intent);
        }

        @Override
        public void onItemLongPress(View view, int position) {
        }
    };

    /**
     * Use this instead of the constructor so the lottery type is kept in the fragment's arguments
     * when the system recreates the fragment.
     */
    public static SlipFragment newInstance(int lotteryType) {
        SlipFragment slipFragment = new SlipFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PARM_LOTTERY_TYPE, lotteryType);
        slipFragment.setArguments(arguments);
        return slipFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreate, which builds both spinner adapters from it before any view exists;
        // onAttach runs before onCreate in the fragment lifecycle.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlipPresenter = new SlipPresenterImpl(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields -1; requests are sent only when the type equals one of the two
            // lottery constants.
            mLotteryType = arguments.getInt(PARM_LOTTERY_TYPE, -1);
        }
        mTermSpinnerAdapter = new TermSpinnerAdapter(mContext);
        mTermDetailAdapter = new TermDetailSpinnerAdapter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDialogUtils = DialogUtils.newInstance(mContext);
        mLinearLayoutMain = (LinearLayout) view.findViewById(R.id.linear_layout_slip_main);
        mSpinnerTerm = (Spinner) view.findViewById(R.id.spinner_slip_filter_file);
        mSpinnerTerm.setAdapter(mTermSpinnerAdapter);
        mSpinnerTermDetail = (Spinner) view.findViewById(R.id.spinner_slip_filter_term);
        mSpinnerTermDetail.setAdapter(mTermDetailAdapter);

        mRecyclerViewSlip = (RecyclerView) view.findViewById(R.id.recycler_view_slip);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSlip.setLayoutManager(linearLayoutManager);
        mRecyclerViewSlip.setHasFixedSize(true);
        //add decoration
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerViewSlip.getContext(), linearLayoutManager.getOrientation());
        mRecyclerViewSlip.addItemDecoration(dividerItemDecoration);
        // Taps on rows reach mSlipItemClickListener through this touch listener, which hands over
        // the adapter position.
        mRecyclerViewSlip.addOnItemTouchListener(new RecyclerViewOnItemClickListener(mContext, mSlipItemClickListener));

        mSlipRecyclerViewAdapter = new SlipRecyclerViewAdapter();
        mRecyclerViewSlip.setAdapter(mSlipRecyclerViewAdapter);

        // The user ID must be set before the first request and before any spinner listener can
        // fire, since both read it.
        mUserId = LuckyDigitPreferences.newInstance(mContext).getUserInfo().getUserID();
        // Starts the full load; its success callback fills the spinners and the list.
        if (mLotteryType == CommonConstants.LOTTERY_2D) {
            mSlipPresenter.requestSlip(mUserId, "2D");
        } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
            mSlipPresenter.requestSlip(mUserId, "3D");
        }
    }

    /** Answers still on the way would reach a view that is gone, so they are dropped. */
    @Override
    public void onDestroyView() {
        mSlipPresenter.cancelRequests();
        // Cancelled requests never reach requestCompleteFinished, so the dialog opened for them is
        // closed here instead.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // A second start while a dialog is up reuses that dialog instead of stacking another;
        // dismissLoading sets the field to null, so the next start opens a new one.
        if (mProgressDialog == null) {
            mProgressDialog = mDialogUtils.showProgressDialog();
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showError(String message) {
        DialogUtils.newInstance(mContext).showToast(message);
    }

    @Override
    public void showNetworkFailed() {
        DialogUtils.newInstance(mContext).showToast(getString(R.string.msg_no_connection));
    }


    /**
     * Expects non-null, modifiable lists, since an "ALL" entry is inserted at index 0 of both
     * terms and termDetails. The detail list is copied into mTermDetailList before the adapter is
     * filled, so later term filtering can start from the full set.
     */
    @Override
    public void requestSlipsSuccess(List<Slip> slipList, List<Term> terms, List<TermDetail> termDetails) {
        // The main layout becomes visible only once a full load has succeeded.
        mLinearLayoutMain.setVisibility(View.VISIBLE);
        Term term = new Term();
        term.setTermID("ALL");
        term.setName(getString(R.string.all));
        //add to first index of list term
        terms.add(0, term);

        //term spinner
        mTermSpinnerAdapter.clear();
        mTermSpinnerAdapter.addAll(terms);
        mTermSpinnerAdapter.notifyDataSetChanged();

        TermDetail allTermDetail = new TermDetail();
        allTermDetail.setTermDetailID("ALL");
        allTermDetail.setTermID("ALL");
        allTermDetail.setName(getString(R.string.all));
        //add to first index of list term detail
        termDetails.add(0, allTermDetail);
        //term detail spinner
        mTermDetailList.clear();
        mTermDetailList.addAll(termDetails);
        mTermDetailAdapter.clear();
        mTermDetailAdapter.addAll(mTermDetailList);
        mTermDetailAdapter.notifyDataSetChanged();


        mSlipRecyclerViewAdapter.setItems(slipList);
        // Listeners are registered through post, so they are set after this call returns and after
        // the spinners' new data is in place; each success posts them again, replacing them with
        // the same listeners.
        mSpinnerTerm.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTerm.setOnItemSelectedListener(mTermOnItemClickListener);
            }
        });
        mSpinnerTermDetail.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerTermDetail.setOnItemSelectedListener(mTermDetailOnItemClickListener);
            }
        });
    }

    @Override
    public void requestFilterSlipSuccess(List<Slip> slipList) {
        // A null list leaves the current slips on screen.
        if (slipList != null) {
            mSlipRecyclerViewAdapter.setItems(slipList);
        }
    }


    /**
     * Returns a new list of the master details whose term ID equals termId exactly, which leaves
     * out the "ALL" entry unless termId is "ALL" itself. The list is empty when nothing matches,
     * and the caller adds its own "ALL" entry at the front.
     */
    private List<TermDetail> filterTermDetail(String termId) {
        List<TermDetail> filterTermList = new ArrayList<>();
        // Serializes the whole master list to JSON with Gson for the debug log on every call.
        Log.d(TAG, "filterTremDetail: " + new Gson().toJson(mTermDetailList));
        if (mTermDetailList.size() > 0) {
            Log.d(TAG, "filterTremDetail: termdetail size: " + mTermDetailList.size());
            for (TermDetail termDetails : mTermDetailList) {
                if (termDetails.getTermID().compareTo(termId) == 0) {
                    Log.d(TAG, "filterTremDetail: termid " + termDetails.getTermID() + ", " + termId + ", name: " + termDetails.getName());
                    filterTermList.add(termDetails);
                }
            }
        }
        return filterTermList;
    }
}
