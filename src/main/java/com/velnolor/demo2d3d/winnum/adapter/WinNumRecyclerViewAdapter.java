/*
 * Shows win-number entries in a RecyclerView, one row per entry. Each row holds the entry's
 * customer name, one of two fixed labels chosen by its D/T kind, and its unit count rounded to a
 * whole number. The adapter owns its list; setItems replaces the contents and redraws every row.
 */
package com.velnolor.demo2d3d.winnum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.winnum.model.WinNum;

import java.util.ArrayList;
import java.util.List;

public class WinNumRecyclerViewAdapter extends RecyclerView.Adapter<WinNumRecyclerViewAdapter.WinNumVH> {

    private static final String TAG = "WinNumRecyclerViewAdapt";
    private Context mContext;
    /**
     * Never null. setItems copies elements into it instead of keeping the caller's list.
     */
    private List<WinNum> mWinNumList;

    public WinNumRecyclerViewAdapter(Context context){
        mContext = context;
        mWinNumList = new ArrayList<>();
    }

    @Override
    public WinNumVH onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_winnum, parent, false);
        return new WinNumVH(view);
    }

    @Override
    public void onBindViewHolder(WinNumVH holder, int position) {
        WinNum winNum = mWinNumList.get(position);

        Log.d(TAG, "onBindViewHolder: "+winNum.getNum());
        holder.mTextCName.setText(winNum.getCName());
        // Only "D" selects the first fixed label; every other kind gets the second one.
        if (winNum.getDT().equals("D")) {
            holder.mTextViewLottery.setText("\u1012\u1032\u1037");
        } else {
            holder.mTextViewLottery.setText("\u1010\u103c\u1010\u1039");
        }
        // Java rounds half up here, so a unit of 12.5 shows as "13" and 7.0 shows as "7".
        holder.mTextViewUnit.setText(String.format("%.0f", winNum.getUnit()));
    }

    @Override
    public int getItemCount() {
        return mWinNumList.size();
    }

    public void setItems(List<WinNum> winNumList) {

        // Because the elements are copied, the caller may keep changing its own list.
        // notifyDataSetChanged rebinds all rows, because no diff is computed.
        mWinNumList.clear();
        mWinNumList.addAll(winNumList);
        notifyDataSetChanged();
    }

    public class WinNumVH extends RecyclerView.ViewHolder {

        TextView mTextCName;
        TextView mTextViewLottery;
        TextView mTextViewUnit;
        public WinNumVH(View itemView) {
            super(itemView);
            mTextCName = itemView.findViewById(R.id.text_view_winnum_customer);
            mTextViewLottery = itemView.findViewById(R.id.text_view_winnum_num);
            mTextViewUnit = itemView.findViewById(R.id.text_view_winnum_unit);
        }
    }

    /**
     * Returns the live internal list, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<WinNum> getList(){
        return mWinNumList;
    }
}
