/*
 * Shows lottery plans in a RecyclerView. setItems replaces the adapter's own list and redraws it,
 * and onCreateViewHolder inflates one row layout per holder. onBindViewHolder fills each row with
 * the plan name, plus an icon and background colour chosen by the plan's lottery type.
 */
package com.velnolor.demo2d3d.today_plan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.today_plan.model.LotteryPlan;
import com.velnolor.demo2d3d.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class LotteryPlanRecyclerViewAdapter extends RecyclerView.Adapter<LotteryPlanRecyclerViewAdapter.LotteryPlanVH> {
    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so getItemCount is 0 until setItems is
     * first called.
     */
    private List<LotteryPlan> mList;

    public LotteryPlanRecyclerViewAdapter(Context context) {
        mContext = context;

        mList = new ArrayList<>();
    }

    @Override
    public LotteryPlanVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the row take its layout params, while attachToRoot false leaves
        // attaching to the RecyclerView.
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_lottery_plan, parent, false);
        return new LotteryPlanVH(viewItem);
    }

    @Override
    public void onBindViewHolder(LotteryPlanVH holder, int position) {
        LotteryPlan item = mList.get(position);
        holder.mTextViewLotteryPlanName.setText(item.getName());
        // The lottery type must be non-null because compareTo is called on it. A value matching
        // neither constant sets nothing, so a recycled row keeps the icon and colour it last
        // showed.
        if (item.getLottType().compareTo(CommonConstants.LOTTERY_TYPE_2D) == 0) {
            holder.mImageViewPlanType.setImageResource(R.drawable.ic_two_d);
            holder.mImageViewPlanType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (item.getLottType().compareTo(CommonConstants.LOTTERY_TYPE_3D) == 0) {
            holder.mImageViewPlanType.setImageResource(R.drawable.ic_three_d);
            holder.mImageViewPlanType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItems(List<LotteryPlan> list) {
        // Clearing before copying keeps the adapter's own list. A null argument throws from addAll
        // after the old rows are already cleared.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Indexes the same list rows are bound from, so any position outside 0..getItemCount()-1
     * throws.
     */
    public LotteryPlan getItem(int position) {
        return mList.get(position);
    }

    public class LotteryPlanVH extends RecyclerView.ViewHolder {
        ImageView mImageViewPlanType;
        TextView mTextViewLotteryPlanName;

        public LotteryPlanVH(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does not search the row layout
            // again.
            mImageViewPlanType = (ImageView) itemView.findViewById(R.id.image_view_lottery_plan_type);
            mTextViewLotteryPlanName = (TextView) itemView.findViewById(R.id.text_view_lottery_plan_name);
        }
    }
}
