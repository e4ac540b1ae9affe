/*
 * RecyclerView adapter for past lottery entries, inflating one item_previous_lottery_layout per
 * PreviousLottery. Rows flagged by isTotalUnit are drawn as a total line with a grey background
 * and a bold unit total; all others are drawn as plain entries. setItems replaces the adapter's
 * own list and removeItems empties it, each followed by a full refresh.
 */
package com.velnolor.demo2d3d.previous_lottery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLottery;

import java.util.ArrayList;
import java.util.List;

public class PreviousLotteryAdapter extends RecyclerView.Adapter<PreviousLotteryAdapter.PreviousLotteryVH> {

    private Context mContext;
    private List<PreviousLottery> mPreviousLotteryList;

    public PreviousLotteryAdapter(Context c) {
        mContext = c;
        // Starts empty, so nothing is shown until setItems is called.
        mPreviousLotteryList = new ArrayList<>();
    }

    @Override
    public PreviousLotteryAdapter.PreviousLotteryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_previous_lottery_layout, parent, false);

        return new PreviousLotteryVH(view);
    }

    @Override
    public void onBindViewHolder(PreviousLotteryAdapter.PreviousLotteryVH holder, int position) {

        PreviousLottery previousLottery = mPreviousLotteryList.get(position);

        // Date, slip and number are set for every row first. The total branch below then
        // overwrites slip and number, while normal rows keep these values.
        holder.mTextViewDate.setText(previousLottery.getSaleDate());
        holder.mTextViewSlip.setText(Integer.toString(previousLottery.getSlipNo()));
        holder.mTextViewLotteryNumber.setText(previousLottery.getNum());

        // Both branches set the background, unit text and typefaces because RecyclerView reuses
        // holders. Otherwise a holder last bound to a total row would keep its grey background and
        // total value when it shows a normal entry.
        if(previousLottery.isTotalUnit()) {

            holder.mLinearLayoutMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_light));

            // The slip is blanked and the number is replaced by the lbl_UnitTot label, so a total
            // row shows only the date, the label and getTotalUnit.
            holder.mTextViewSlip.setText("");
            holder.mTextViewLotteryNumber.setText(mContext.getString(R.string.lbl_UnitTot));
            holder.mTextViewLotteryNumber.setTypeface(holder.mTextViewLotteryNumber.getTypeface(), Typeface.NORMAL);
            // Numbers are turned into strings because TextView.setText(int) would look the value
            // up as a string resource id.
            holder.mTextViewUnit.setText(Long.toString(previousLottery.getTotalUnit()));
            holder.mTextViewUnit.setTypeface(holder.mTextViewUnit.getTypeface(), Typeface.BOLD);
        }
        else {
            holder.mLinearLayoutMain.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

            holder.mTextViewLotteryNumber.setTypeface(holder.mTextViewLotteryNumber.getTypeface(), Typeface.NORMAL);
            holder.mTextViewUnit.setText(Integer.toString(previousLottery.getUnit()));
            holder.mTextViewUnit.setTypeface(holder.mTextViewUnit.getTypeface(), Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        return mPreviousLotteryList.size();
    }

    public void setItems(List<PreviousLottery> previousLotteryList){
        mPreviousLotteryList.clear();
        // Clearing before addAll makes this a replacement of the whole list rather than an append.
        mPreviousLotteryList.addAll(previousLotteryList);
        notifyDataSetChanged();
    }

    public void removeItems()
    {
        mPreviousLotteryList.clear();
        notifyDataSetChanged();
    }

    public class PreviousLotteryVH extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayoutMain;
        TextView mTextViewDate, mTextViewSlip, mTextViewLotteryNumber, mTextViewUnit;

        public PreviousLotteryVH(View itemView) {
            super(itemView);

            mLinearLayoutMain = (LinearLayout) itemView.findViewById(R.id.linear_layout_previous_lottery_main);
            mTextViewDate = (TextView) itemView.findViewById(R.id.text_view_previous_lottery_day);
            mTextViewSlip = (TextView) itemView.findViewById(R.id.text_view_previous_lottery_slip);
            mTextViewLotteryNumber = (TextView) itemView.findViewById(R.id.text_view_previous_lottery_number);
            mTextViewUnit = (TextView) itemView.findViewById(R.id.text_view_previous_lottery_unit);
        }
    }
}
