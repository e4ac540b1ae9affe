/*
 * Shows a user's payment summaries in a list with totals, filtered by a term spinner and a
 * term-detail spinner, and passes view events to a PaymentSummaryPresenter. onCreate wires the
 * views and asks for everything with "ALL" for both IDs; the first success fills both spinners
 * with an "ALL" entry at position 0, fills the list and totals, and only then attaches the spinner
 * listeners. Afterwards, choosing a term narrows the detail spinner to that term's details, and
 * each detail choice sends a filter request whose result replaces the shown rows and totals.
 * mTermDetailList keeps the full detail list so the narrowing can be undone.
 */
package com.velnolor.demo2d3d.payment_summary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.payment_summary.adapter.PaymentSummaryAdapter;
import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;
import com.velnolor.demo2d3d.slip.adapter.TermDetailSpinnerAdapter;
import com.velnolor.demo2d3d.slip.adapter.TermSpinnerAdapter;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

import java.util.ArrayList;
import java.util.List;

public class PaymentSummaryActivity extends AppCompatActivity implements PaymentSummaryView{

	private static final String TAG = "PaymentSummaryActivity";

	private Toolbar mToolbar;
	private Spinner mSpinnerTerm, mSpinnerTermDetail;
	private RecyclerView mRecyclerViewPaymentSummary;
	private TextView mTextViewTotalAmount, mTextViewTotalPrize, mTextViewTotalProfitLose;

	private Dialog mProgressDialog;
	private LuckyDigitPreferences mPreferences;
	private DialogUtils mDialogUtils;

	private PaymentSummaryPresenter mPaymentSummaryPresenter;

	private PaymentSummaryAdapter mPaymentSummaryAdapter;

	private TermSpinnerAdapter mTermAdapter;

	private TermDetailSpinnerAdapter mTermDetailAdapter;
	/**
	 * Full detail list from the first load, including its "ALL" entry; term choices filter from
	 * this list.
	 */
	private List<TermDetail> mTermDetailList = new ArrayList<>();

	private boolean isFirstLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_summary);

		mPreferences = LuckyDigitPreferences.newInstance(this);
		mDialogUtils = DialogUtils.newInstance(this);

		mToolbar = findViewById(R.id.tool_bar);
		// The toolbar is optional in the layout; title and up arrow are set only when it exists.
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
			getSupportActionBar().setTitle(getString(R.string.payment_summary));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mSpinnerTerm = findViewById(R.id.spinner_payment_summary_term);
		mTermAdapter = new TermSpinnerAdapter(this);
		mSpinnerTerm.setAdapter(mTermAdapter);

		mSpinnerTermDetail = findViewById(R.id.spinner_payment_summary_term_detail);
		mTermDetailAdapter = new TermDetailSpinnerAdapter(this);
		mSpinnerTermDetail.setAdapter(mTermDetailAdapter);

		mRecyclerViewPaymentSummary = findViewById(R.id.recycler_view_payment_summary);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerViewPaymentSummary.setLayoutManager(linearLayoutManager);
		mRecyclerViewPaymentSummary.setHasFixedSize(true);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerViewPaymentSummary.getContext(), linearLayoutManager.getOrientation());
		mRecyclerViewPaymentSummary.addItemDecoration(dividerItemDecoration);

		mPaymentSummaryAdapter = new PaymentSummaryAdapter(this);
		mRecyclerViewPaymentSummary.setAdapter(mPaymentSummaryAdapter);

		mTextViewTotalAmount = findViewById(R.id.text_view_main_total_amount);
		mTextViewTotalPrize = findViewById(R.id.text_view_main_total_prize);
		mTextViewTotalProfitLose = findViewById(R.id.text_view_main_total_profit_lose);

		mPaymentSummaryPresenter = new PaymentSummaryPresenterImpl(this);

		// The first load asks for all terms and all term details of the stored user.
		mPaymentSummaryPresenter.requestPaymentSummary(mPreferences.getUserInfo().getUserID(), "ALL", "ALL");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow closes this screen.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void showLoading() {
		// Only one progress dialog is open at a time; repeat calls while it is showing do nothing.
		if (mProgressDialog == null) {
			mProgressDialog = mDialogUtils.showProgressDialog();
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so the next showLoading builds a new dialog.
			mProgressDialog = null;
		}
	}

	@Override
	public void showError(String error) {
		mDialogUtils.showToast(error);
	}

	@Override
	public void showNetworkFailed() {
		mDialogUtils.showToast(getString(R.string.failed_network_connection));
	}

	@Override
	public void requestPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList, List<Term> termList, List<TermDetail> termDetailList) {
		Term term = new Term();
		term.setTermID("ALL");
		term.setName(getString(R.string.all));

		// A synthetic "ALL" term goes at index 0, so position 0 of the term spinner is the
		// unfiltered choice.
		termList.add(0, term);

		mTermAdapter.clear();
		mTermAdapter.addAll(termList);
		mTermAdapter.notifyDataSetChanged();

		TermDetail termDetail = new TermDetail();
		termDetail.setTermDetailID("ALL");
		termDetail.setTermID("ALL");
		termDetail.setName(getString(R.string.all));

		// The detail list gets the same kind of "ALL" entry at index 0 before it is copied into
		// mTermDetailList, so that copy keeps it too.
		termDetailList.add(0, termDetail);

		mTermDetailList.clear();
		mTermDetailList.addAll(termDetailList);
		mTermDetailAdapter.clear();
		mTermDetailAdapter.addAll(mTermDetailList);
		mTermDetailAdapter.notifyDataSetChanged();

		mPaymentSummaryAdapter.addALLItems(paymentSummaryList);

		calculateTotal(paymentSummaryList);

		isFirstLoading = false;
		// Listeners are attached only after both spinners hold data, and through post so this
		// happens on a later turn of the main thread's message queue.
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
	public void requestFilterPaymentSummarySuccess(List<PaymentSummary> paymentSummaryList) {
		// A null list leaves the current rows and totals unchanged.
		if (paymentSummaryList != null) {
			mPaymentSummaryAdapter.addALLItems(paymentSummaryList);
			// Totals are recomputed from the filtered rows only.
			calculateTotal(paymentSummaryList);
		}
	}

	AdapterView.OnItemSelectedListener mTermOnItemClickListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
			Term term = mTermAdapter.getItem(pos);
			// For a real term the detail spinner shows only that term's details behind a fresh
			// "ALL" entry; details with term IDs T1, T1 and T2 become ALL plus the two T1 details
			// when T1 is chosen.
			if (term.getTermID().compareTo("ALL") != 0) {
				List<TermDetail> specificTermDetailList = filterTermDetail(term.getTermID());

				TermDetail termDetail = new TermDetail();
				termDetail.setTermID("ALL");
				termDetail.setTermDetailID("ALL");
				termDetail.setName(getString(R.string.all));

				specificTermDetailList.add(0, termDetail);

				mTermDetailAdapter.clear();
				mTermDetailAdapter.addAll(specificTermDetailList);
				mTermDetailAdapter.notifyDataSetChanged();
			} else {
				// Choosing "ALL" restores the full detail list, which already begins with its own
				// "ALL" entry.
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

	AdapterView.OnItemSelectedListener mTermDetailOnItemClickListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
			TermDetail termDetail = mTermDetailAdapter.getItem(pos);
			// The term comes from the term spinner's current position, so each filter request
			// combines both spinners' selections; "ALL" IDs are sent as they are.
			Term term = mTermAdapter.getItem(mSpinnerTerm.getSelectedItemPosition());
			Log.d(TAG, "onItemSelected: term: " + term.getTermID());
			mPaymentSummaryPresenter.requestFilterPaymentSummary(mPreferences.getUserInfo().getUserID(), term.getTermID(), termDetail.getTermDetailID());
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Returns the details whose term ID equals termID, in their original order; empty when none
	 * match or the full list is empty. The stored "ALL" detail has term ID "ALL", so it is left
	 * out for any real term.
	 */
	private List<TermDetail> filterTermDetail(String termID) {
		List<TermDetail> specificTermDetailList = new ArrayList<>();
		Log.d(TAG,"filterTremDetail: " + new Gson().toJson(mTermDetailList));
		if (mTermDetailList.size() > 0) {
			Log.d(TAG,"filterTremDetail: termdetail size: " + mTermDetailList.size());
			for (TermDetail termDetail : mTermDetailList) {
				if (termDetail.getTermID().compareTo(termID) == 0) {
					Log.d(TAG,"filterTremDetail: termid " + termDetail.getTermID() +", "+ termID + ", name: " + termDetail.getName());
					specificTermDetailList.add(termDetail);
				}
			}
		}
		return specificTermDetailList;
	}

	private void calculateTotal(List<PaymentSummary> paymentSummaryList) {
		// Sums are kept in long; profit or loss adds up each row's net amount. Example: amounts
		// 100 and 250 give a total amount of 350.
		long totalAmount = 0, totalPrize = 0, totalProfitLose = 0;
		for (PaymentSummary paymentSummary : paymentSummaryList) {
			totalAmount += paymentSummary.getAmount();
			totalPrize += paymentSummary.getPrize();
			totalProfitLose += paymentSummary.getNetAmount();
		}

		mTextViewTotalAmount.setText(LDFormatter.format(totalAmount));
		mTextViewTotalPrize.setText(LDFormatter.format(totalPrize));
		mTextViewTotalProfitLose.setText(LDFormatter.format(totalProfitLose));
	}
}
