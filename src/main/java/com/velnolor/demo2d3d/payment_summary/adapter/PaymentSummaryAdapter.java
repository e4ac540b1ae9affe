/*
 * RecyclerView adapter that lists PaymentSummary rows, inflating one item_payment_summary layout
 * per row. It keeps its own list, which addALLItems replaces as a whole. onBindViewHolder copies
 * one row's fields into six text views that PaymentSummaryVH looks up once per holder.
 */
package com.velnolor.demo2d3d.payment_summary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.payment_summary.model.PaymentSummary;

import java.util.ArrayList;
import java.util.List;

public class PaymentSummaryAdapter extends RecyclerView.Adapter<PaymentSummaryAdapter.PaymentSummaryVH> {

    private Context mContext;
    private List<PaymentSummary> paymentSummaryList;

    public PaymentSummaryAdapter(Context context) {
        mContext = context;
        // Starts empty, so getItemCount returns 0 until addALLItems is called.
        paymentSummaryList = new ArrayList<>();
    }

    @Override
    public PaymentSummaryAdapter.PaymentSummaryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_summary, parent, false);

        return new PaymentSummaryVH(view);
    }

    @Override
    public void onBindViewHolder(PaymentSummaryAdapter.PaymentSummaryVH holder, int position) {

        // The int fields go through Integer.toString because TextView.setText(int) would treat the
        // number as a string resource id; lottery type and DT are already strings. mTextView2d
        // shows getLottType and mTextView3d shows getTotalUnit.
        PaymentSummary paymentSummary = paymentSummaryList.get(position);

        //set values
        holder.mTextView2d.setText(paymentSummary.getLottType());

        //set values
        holder.mTextView3d.setText(Integer.toString(paymentSummary.getTotalUnit()));

        //set values
        holder.mTextViewAmount.setText(Integer.toString(paymentSummary.getAmount()));

        //set values
        holder.mTextViewPrize.setText(Integer.toString(paymentSummary.getPrize()));

        //set values
        holder.mTextViewProfitAndLose.setText(Integer.toString(paymentSummary.getNetAmount()));

        //set values
        holder.mTextViewDT.setText(paymentSummary.getDT());
    }

    @Override
    public int getItemCount() {
        return paymentSummaryList.size();
    }

    class PaymentSummaryVH extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once in the constructor, so binding a recycled holder only sets text.
         */
        private TextView mTextView2d, mTextView3d, mTextViewAmount, mTextViewPrize, mTextViewProfitAndLose, mTextViewDT;

        public PaymentSummaryVH(View itemView) {
            super(itemView);

            mTextView2d = (TextView) itemView.findViewById(R.id.text_view_payment_summary_2d);
            mTextView3d = (TextView) itemView.findViewById(R.id.text_view_payment_summary_3d);
            mTextViewAmount = (TextView) itemView.findViewById(R.id.text_view_payment_summary_amount);
            mTextViewPrize = (TextView) itemView.findViewById(R.id.text_view_payment_summary_prize);
            mTextViewProfitAndLose = (TextView) itemView.findViewById(R.id.text_view_payment_summary_profit_lose);
            mTextViewDT = (TextView) itemView.findViewById(R.id.text_view_payment_summary_dt);
        }
    }

    public void addALLItems(List<PaymentSummary> paymentSummaries)
    {
        // Clearing first makes this a replacement rather than an append: calling it twice with the
        // same three rows still shows three rows. A null argument would fail in addAll after the
        // list is already cleared.
        paymentSummaryList.clear();
        paymentSummaryList.addAll(paymentSummaries);
        // notifyDataSetChanged redraws every visible row, since the adapter does not track which
        // positions changed.
        notifyDataSetChanged();
    }
}
