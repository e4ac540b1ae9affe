/*
 * Shows Slip records in a RecyclerView, one item_slip row per slip with its sale date, slip
 * number, units, amount and term-detail name. The adapter keeps its own list: setItems refills it
 * from the caller's list and redraws every row, and getItemsAtPosition lets the caller fetch the
 * slip behind a row.
 */
package com.velnolor.demo2d3d.slip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.slip.model.Slip;

import java.util.ArrayList;
import java.util.List;

public class SlipRecyclerViewAdapter extends RecyclerView.Adapter<SlipRecyclerViewAdapter.SlipVH> {

    /**
     * Starts empty, so getItemCount returns 0 until setItems runs. The list object is refilled but
     * never replaced.
     */
    private List<Slip> slips = new ArrayList<>();

    @Override
    public SlipVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slip, parent, false);
        return new SlipVH(view);
    }

    @Override
    public void onBindViewHolder(SlipVH holder, int position) {
        Slip slip = slips.get(position);
        holder.mTextViewSlipDate.setText(slip.getSaleDate());
        holder.mTextViewSlipNumber.setText(slip.getSlipNo());
        // Prints the value with no decimal places, rounding half up, so 12.5 shows as "13" and 3.0
        // as "3". %f needs a float or double value, or it throws.
        holder.mTextViewSlipUnit.setText(String.format("%.0f", slip.getUnit()));
        holder.mTextViewSlipPrice.setText(String.format("%.0f", slip.getAmount()));
        holder.mTextViewSlipTerm.setText(slip.getTermDetailName());
    }

    @Override
    public int getItemCount() {
        return slips.size();
    }

    /**
     * Because the list is cleared and then refilled, later changes to the caller's list do not
     * reach the adapter. A null argument makes addAll throw.
     */
    public void setItems(List<Slip> slips) {
        this.slips.clear();
        this.slips.addAll(slips);
        notifyDataSetChanged();
    }

    /**
     * The position must lie within 0 to size-1, or get throws IndexOutOfBoundsException.
     */
    public Slip getItemsAtPosition(int position) {
        if (slips != null) {
            return slips.get(position);
        }
        return null;
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding a recycled row does not search
     * its layout again.
     */
    public class SlipVH extends RecyclerView.ViewHolder {

        TextView mTextViewSlipDate;
        TextView mTextViewSlipNumber;
        TextView mTextViewSlipUnit;
        TextView mTextViewSlipPrice;
        TextView mTextViewSlipTerm;

        public SlipVH(View itemView) {
            super(itemView);
            mTextViewSlipDate = (TextView) itemView.findViewById(R.id.text_view_slip_date);
            mTextViewSlipNumber = (TextView) itemView.findViewById(R.id.text_view_slip_number);
            mTextViewSlipUnit = (TextView) itemView.findViewById(R.id.text_view_slip_unit);
            mTextViewSlipPrice = (TextView) itemView.findViewById(R.id.text_view_slip_price);
            mTextViewSlipTerm = (TextView) itemView.findViewById(R.id.text_view_slip_term);
        }
    }

}
