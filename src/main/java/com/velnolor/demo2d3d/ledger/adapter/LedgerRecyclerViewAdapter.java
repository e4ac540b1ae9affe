/*
 * RecyclerView adapter that shows one row per Ledger, giving its number and its unit count. Rows
 * are inflated from item_ledger, and each holder looks up its two text views once, so binding only
 * sets text. The adapter owns its own list: setItems replaces the contents and redraws every row,
 * and getList returns that same live list.
 */
package com.velnolor.demo2d3d.ledger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.ledger.model.Ledger;

import java.util.ArrayList;
import java.util.List;

public class LedgerRecyclerViewAdapter extends RecyclerView.Adapter<LedgerRecyclerViewAdapter.LedgerVH> {
    private static final String TAG = "LedgerRecyclerViewAdapt";
    private Context mContext;
    private List<Ledger> mLedgerList;

    public LedgerRecyclerViewAdapter(Context context) {
        mContext = context;
        mLedgerList = new ArrayList<>();
    }

    @Override
    public LedgerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ledger, parent, false);
        return new LedgerVH(view);
    }

    @Override
    public void onBindViewHolder(LedgerVH holder, int position) {
        // position ranges over 0 to getItemCount() - 1, so the lookup stays inside the list.
        Ledger ledger = mLedgerList.get(position);
        Log.d(TAG, "onBindViewHolder: " + ledger.getNum());
        holder.mTextViewLottery.setText(ledger.getNum());
        // setText(int) would treat the number as a string resource id, so the unit is turned into
        // a String first.
        holder.mTextViewUnit.setText(Integer.toString(ledger.getUnit()));
    }

    @Override
    public int getItemCount() {
        return mLedgerList.size();
    }

    public void setItems(List<Ledger> ledgerList) {
        // Copies into the adapter's own list instead of keeping the caller's reference; a null
        // argument makes addAll throw after the list has already been cleared.
        mLedgerList.clear();
        mLedgerList.addAll(ledgerList);
        notifyDataSetChanged();
    }

    public List<Ledger> getList() {
        return mLedgerList;
    }

    public class LedgerVH extends RecyclerView.ViewHolder {
        TextView mTextViewLottery, mTextViewUnit;

        public LedgerVH(View itemView) {
            super(itemView);
            mTextViewLottery = (TextView) itemView.findViewById(R.id.text_view_ledger_lottery);
            mTextViewUnit = (TextView) itemView.findViewById(R.id.text_view_ledger_unit);
        }
    }
}
