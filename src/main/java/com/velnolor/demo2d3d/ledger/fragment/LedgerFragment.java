/*
 * Fragment that shows a user's ledger for one lottery type as a spinner of terms plus a list of
 * ledger rows with their unit total. Once the view exists, it asks the presenter for the term
 * list. When the terms arrive, an "ALL" entry is put first and the selection listener is attached.
 * Each selection then asks for the ledger of the chosen term, using "2D" or "3D" according to the
 * lottery type. The presenter calls back through the LedgerView methods to show or hide the single
 * progress dialog, show errors, and fill the list and total.
 */
package com.velnolor.demo2d3d.ledger.fragment;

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

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.ledger.adapter.LedgerRecyclerViewAdapter;
import com.velnolor.demo2d3d.ledger.model.Ledger;
import com.velnolor.demo2d3d.slip.adapter.TermDetailSpinnerAdapter;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.CommonConstants;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

import java.util.List;

public class LedgerFragment extends Fragment implements LedgerView {

    /**
     * Argument key under which newInstance stores the lottery type; onCreate reads it back.
     */
    public static final String PARM_LOTTERY_TYPE = "lottery_type";
    
    private Context mContext;
    /**
     * Compared with CommonConstants.LOTTERY_2D and LOTTERY_3D, and any other value makes
     * selections request nothing; it keeps the int default 0 when no arguments were set.
     */
    private int mLotteryType;
    
    private DialogUtils mDialogUtils;
    /**
     * Non-null only while a dialog is open, which lets showLoading and dismissLoading keep at most
     * one dialog on screen.
     */
    private Dialog mProgressDialog;
    private Spinner mSpinnerTermDetail;
    private RecyclerView mRecyclerViewLedger;
    private LedgerRecyclerViewAdapter mLedgerRecyclerViewAdapter;
    private TextView mTextViewTotal;
    private TermDetailSpinnerAdapter mTermDetailAdapter;

    private LedgerPresenter mLedgerPresenter;
    
    private String mUserId;

    public LedgerFragment() {
    }

    /**
     * The type travels in the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static LedgerFragment newInstance(int lotteryType) {
        LedgerFragment fragment = new LedgerFragment();
        Bundle args = new Bundle();
        args.putInt(PARM_LOTTERY_TYPE, lotteryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate and onViewCreated build adapters, preferences and dialogs from this context;
        // onAttach runs before both of them.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLotteryType = getArguments().getInt(PARM_LOTTERY_TYPE);
        }
        // The presenter and spinner adapter are created here rather than with the view, so they
        // belong to the fragment as a whole.
        mLedgerPresenter = new LedgerPresenterImpl(this);
        mTermDetailAdapter = new TermDetailSpinnerAdapter(mContext);
        LuckyDigitPreferences preferences = LuckyDigitPreferences.newInstance(mContext);
        // The user id is read once, so a stored user that changes later is not picked up by this
        // fragment.
        mUserId = preferences.getUserInfo().getUserID();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ledger, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDialogUtils = DialogUtils.newInstance(mContext);
        mSpinnerTermDetail = (Spinner) view.findViewById(R.id.spinner_ledger_filter_file);
        mSpinnerTermDetail.setAdapter(mTermDetailAdapter);

        mRecyclerViewLedger = (RecyclerView) view.findViewById(R.id.recycler_view_ledger);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewLedger.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the items never resize the RecyclerView itself.
        mRecyclerViewLedger.setHasFixedSize(true);
        mLedgerRecyclerViewAdapter = new LedgerRecyclerViewAdapter(mContext);
        mRecyclerViewLedger.setAdapter(mLedgerRecyclerViewAdapter);

        mTextViewTotal = (TextView) view.findViewById(R.id.text_view_ledger_total);

        // The term list has to arrive before any ledger can be requested, so this call starts the
        // whole chain.
        mLedgerPresenter.requestTermDetail();

    }

    /** Answers still on the way would reach a view that is gone, so they are dropped. */
    @Override
    public void onDestroyView() {
        mLedgerPresenter.cancelRequests();
        // A cancelled request never reaches the finished callback that would close the dialog, so
        // it is dismissed here.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // A request made while another is loading keeps the open dialog instead of stacking a
        // second one.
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
    public void showError(String errMsg) {
        mDialogUtils.showToast(errMsg);
    }

    @Override
    public void showNetworkFailed() {
        mDialogUtils.showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void requestTermDetailSuccess(List<TermDetail> termDetails) {
        // Synthetic first entry whose id "ALL" is sent as the term detail id just like a real
        // term; it is selected at position 0 by default.
        TermDetail termDetail = new TermDetail();
        termDetail.setTermDetailID("ALL");
        termDetail.setTermID("ALL");
        termDetail.setName(getString(R.string.all));
        // Inserts into the presenter's list in place, so that list must be mutable and non-null.
        termDetails.add(0, termDetail);
        // Clearing first means a repeated call does not duplicate entries.
        mTermDetailAdapter.clear();
        mTermDetailAdapter.addAll(termDetails);
        mTermDetailAdapter.notifyDataSetChanged();

        // Nothing else requests a ledger, so the listener is attached before the spinner lays out
        // the new items: its first report of the "ALL" selection makes the first load.
        mSpinnerTermDetail.setOnItemSelectedListener(mTermDetailOnItemClickListener);
    }

    @Override
    public void requestLedgersSuccess(List<Ledger> ledgers) {
        // A null list leaves the previous rows and total as they were.
        if (ledgers != null) {
            Log.d("", "requestLedgersSuccess: " + ledgers.size());
            mLedgerRecyclerViewAdapter.setItems(ledgers);
            calculateTotal(ledgers);
        }
    }

    /**
     * Sums getUnit over every row; for example, units 5, 10 and 20 give 35, which
     * LDFormatter.integerFormat then formats. An empty list shows a formatted 0.
     */
    private void calculateTotal(List<Ledger> ledgerList) {
        int total = 0;
        for (Ledger ledger : ledgerList) {
            total += ledger.getUnit();
        }
        mTextViewTotal.setText(LDFormatter.integerFormat(total));
    }
    
    /**
     * Being a field initializer, the listener exists before onCreate, but it reads mLotteryType
     * and mUserId only when a selection fires, after both are set.
     */
    AdapterView.OnItemSelectedListener mTermDetailOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the "ALL" entry added in requestTermDetailSuccess.
            TermDetail termDetail = mTermDetailAdapter.getItem(position);
            if (mLotteryType == CommonConstants.LOTTERY_2D) {
                mLedgerPresenter.requestLedger(mUserId, termDetail.getTermDetailID(), "2D");
            } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
                mLedgerPresenter.requestLedger(mUserId, termDetail.getTermDetailID(), "3D");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
