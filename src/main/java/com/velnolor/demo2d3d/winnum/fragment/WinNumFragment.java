/*
 * Shows the win numbers for a 2D or 3D lottery, filtered by a term picked from a spinner. Once the
 * view exists, it asks the presenter for the term list. It puts an extra "ALL" entry in front of
 * the result and attaches the spinner listener. From then on each selection requests win numbers
 * for that term and the lottery type from the arguments. Results fill the list and a total line
 * that sums units separately for D and T entries. The presenter reaches the fragment only through
 * the WinNumView methods.
 */
package com.velnolor.demo2d3d.winnum.fragment;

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
import com.velnolor.demo2d3d.slip.adapter.TermDetailSpinnerAdapter;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.CommonConstants;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.winnum.adapter.WinNumRecyclerViewAdapter;
import com.velnolor.demo2d3d.winnum.model.WinNum;

import java.util.List;

public class WinNumFragment extends Fragment implements WinNumView {

    public static final String PARM_LOTTERY_TYPE = "lottery_type";

    /**
     * Read from the arguments. If it matches neither CommonConstants.LOTTERY_2D nor LOTTERY_3D,
     * selecting a term sends no request.
     */
    private int mLotteryType;
    private Context mContext;
    private DialogUtils mDialogUtils;

    private Spinner mSpinnerTermDetail;

    private TermDetailSpinnerAdapter mTermDetailAdapter;
    /**
     * Non-null only while a loading dialog is showing; showLoading and dismissLoading use it to
     * keep at most one dialog open.
     */
    private Dialog mProgressDialog;
    private WinNumPresenter mWinNumPresenter;
    private String mUserId;

    private RecyclerView mRecyclerViewWinNum;
    private WinNumRecyclerViewAdapter mWinNumRecyclerViewAdapter;

    private TextView mTextViewTotal;

    /**
     * The lottery type travels in the arguments Bundle, so it is still there when the framework
     * re-creates the fragment.
     */
    public static WinNumFragment newInstance(int lotteryType) {
        WinNumFragment winNumFragment = new WinNumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARM_LOTTERY_TYPE, lotteryType);
        winNumFragment.setArguments(bundle);
        return winNumFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because onCreate needs a context for the spinner adapter and preferences before
        // any view exists.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mLotteryType = getArguments().getInt(PARM_LOTTERY_TYPE);
        }
        mWinNumPresenter = new WinNumPresenterImpl(this);
        mTermDetailAdapter = new TermDetailSpinnerAdapter(mContext);
        LuckyDigitPreferences preferences = LuckyDigitPreferences.newInstance(mContext);
        // Read once here and sent with every win-number request.
        mUserId = preferences.getUserInfo().getUserID();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_winnum,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, so showLoading, showError and showNetworkFailed depend on onViewCreated
        // having run.
        mDialogUtils = DialogUtils.newInstance(mContext);

        mSpinnerTermDetail = view.findViewById(R.id.spinner_winnum_filter_file);
        mSpinnerTermDetail.setAdapter(mTermDetailAdapter);

        mRecyclerViewWinNum = view.findViewById(R.id.recycler_view_winnum);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewWinNum.setLayoutManager(linearLayoutManager);
        mRecyclerViewWinNum.setHasFixedSize(true);

        mWinNumRecyclerViewAdapter = new WinNumRecyclerViewAdapter(mContext);
        mRecyclerViewWinNum.setAdapter(mWinNumRecyclerViewAdapter);

        mTextViewTotal = view.findViewById(R.id.text_view_winnum_total);

        // Started last, after every view the callbacks touch has been set up.
        mWinNumPresenter.requestTermDetail();
    }

    /** Answers still on the way would reach a view that is gone, so they are dropped. */
    @Override
    public void onDestroyView() {
        mWinNumPresenter.cancelRequests();
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // A call while a dialog is up does nothing, so overlapping requests share one dialog and
        // the first dismissLoading closes it.
        if(mProgressDialog == null) {
            mProgressDialog = mDialogUtils.showProgressDialog();
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next showLoading builds a fresh dialog and a repeated dismiss does
            // nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public void showError(String error) {
        mDialogUtils.showToast(error);
    }

    @Override
    public void showNetworkFailed() {
        mDialogUtils.showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void requestTermDetailSuccess(List<TermDetail> termDetailList) {
        // Added as the first entry so that the spinner's initial position sends "ALL" as the term
        // id.
        TermDetail allTermDetail = new TermDetail();
        allTermDetail.setTermDetailID("ALL");
        allTermDetail.setTermID("ALL");
        allTermDetail.setName(getString(R.string.all));
        // This inserts into the list that came from the response, so that list must be mutable.
        // For example, three terms give a spinner with four items, with "ALL" at position 0.
        termDetailList.add(0, allTermDetail);
        mTermDetailAdapter.clear();
        mTermDetailAdapter.addAll(termDetailList);
        mTermDetailAdapter.notifyDataSetChanged();
        // The listener is attached before the spinner lays out the new items, so its first report
        // of the "ALL" selection loads the win numbers; from then on each selection sends a request.
        mSpinnerTermDetail.setOnItemSelectedListener(mTermDetailOnItemClickListener);
    }

    @Override
    public void requestWinNumsSuccess(List<WinNum> winNumList) {
        // A null list leaves the previous rows and total as they were.
        if (winNumList != null) {
            Log.d("", "requestLedgersSuccess: " + winNumList.size());
            mWinNumRecyclerViewAdapter.setItems(winNumList);
            calculateTotal(winNumList);
        }
    }

    private void calculateTotal(List<WinNum> winNumList) {
        // Example: entries D 10, T 5 and D 2.5 give totalD 12.5 and totalT 5. The text then shows
        // the D total followed by the T total in parentheses.
        double totalD = 0;
        double totalT = 0;
        for (WinNum winNum : winNumList) {
            Log.d("", "requestLedgersSuccess: " + winNum.getDT());
            // Any kind other than exactly "D" is added to the T total.
            if (winNum.getDT().equals("D")) {
                totalD += winNum.getUnit();
            } else {
                totalT += winNum.getUnit();
            }
        }
        Log.d("", "requestLedgersSuccess: "+totalD+"("+totalT+")");
        mTextViewTotal.setText(LDFormatter.doubleFormat(totalD) + "(" + LDFormatter.doubleFormat(totalT) + ")");
    }

    AdapterView.OnItemSelectedListener mTermDetailOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the "ALL" entry added in requestTermDetailSuccess.
            TermDetail termDetail = mTermDetailAdapter.getItem(position);
            // The game type sent is "2D" or "3D", matching the lottery type.
            if (mLotteryType == CommonConstants.LOTTERY_2D) {
                mWinNumPresenter.requestWinNum(mUserId, termDetail.getTermDetailID(), "2D");
            } else if (mLotteryType == CommonConstants.LOTTERY_3D) {
                mWinNumPresenter.requestWinNum(mUserId, termDetail.getTermDetailID(), "3D");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
