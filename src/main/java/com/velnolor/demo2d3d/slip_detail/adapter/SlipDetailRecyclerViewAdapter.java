/*
 * Shows a list of slip detail records in a RecyclerView, one inflated row per record with its
 * number, unit count, summary and discount. The adapter starts with an empty list. Callers replace
 * the whole contents through addAllItems, which clears the backing list, copies the new records in
 * and asks the view to redraw. onCreateViewHolder inflates the row layout for each new holder, and
 * onBindViewHolder fills that holder's text views from the record at the given position.
 */
package com.velnolor.demo2d3d.slip_detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.slip_detail.model.SlipDetail;

import java.util.ArrayList;
import java.util.List;

public class SlipDetailRecyclerViewAdapter extends RecyclerView.Adapter<SlipDetailRecyclerViewAdapter.SlipDetailVH>{

    private Context mContext;
    private List<SlipDetail> slipDetailList;

    public SlipDetailRecyclerViewAdapter(Context context) {
        mContext = context;
        slipDetailList = new ArrayList<>();
    }


    @Override
    public SlipDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_slipdetail, parent, false);
        return new SlipDetailVH(view);
    }

    @Override
    public void onBindViewHolder(SlipDetailVH holder, int position) {
        SlipDetail slipDetail = slipDetailList.get(position);
        holder.mTextViewNumber.setText(slipDetail.getNum());
        // Unit and discount are ints, so they are turned into strings first; passing an int to
        // setText would make Android read it as a string resource id.
        holder.mTextViewUnit.setText(Integer.toString(slipDetail.getUnit()));
        holder.mTextViewRemark.setText(slipDetail.getSummary());
        holder.mTextViewDiscount.setText(Integer.toString(slipDetail.getDiscount()));
    }

    @Override
    public int getItemCount() {
        return slipDetailList.size();
    }

    class SlipDetailVH extends RecyclerView.ViewHolder{

        TextView mTextViewNumber;
        TextView mTextViewUnit;
        TextView mTextViewRemark;
        TextView mTextViewDiscount;

        public SlipDetailVH(View itemView) {
            super(itemView);
            mTextViewNumber = (TextView) itemView.findViewById(R.id.text_view_slip_detail_number);
            mTextViewUnit = (TextView) itemView.findViewById(R.id.text_view_slip_detail_unit);
            mTextViewRemark = (TextView) itemView.findViewById(R.id.text_view_slip_detail_remark);
            mTextViewDiscount = (TextView) itemView.findViewById(R.id.text_view_slip_detail_discount);
        }
    }

    public void addAllItems(List<SlipDetail> slipDetailList){
        // Clearing first makes this a full replace rather than an append, and notifyDataSetChanged
        // then rebinds every visible row.
        this.slipDetailList.clear();
        this.slipDetailList.addAll(slipDetailList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it are not followed by any
     * adapter notification.
     */
    public List<SlipDetail> getAllItems(){
        return slipDetailList;
    }
}
