/*
 * Shows lottery bet rows in a RecyclerView from an in-memory list that the host fills with
 * appendList and trims by position or by group. Rows in one group share a unit and summary, and
 * only the row flagged as the group's first displays them. A delete icon on each row hands its
 * position back to the Context, which has to implement DeleteLotteryItemListener.
 */
package com.velnolor.demo2d3d.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.model.Lottery;
import com.velnolor.demo2d3d.util.LDFormatter;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecyclerViewAdapter extends RecyclerView.Adapter<LotteryRecyclerViewAdapter.LotteryVH>{

	private static final String TAG = "TwoDLotteryRecyclerView";

	private Context mContext;
	private List<Lottery> mList;

	public LotteryRecyclerViewAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
	}

	@Override
	public LotteryVH onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lottery, viewGroup, false);
		return new LotteryVH(view);
	}

	@Override
	public void onBindViewHolder(LotteryVH viewHolder, int i) {
		Lottery lottery = mList.get(i);

		// The bound position is stored on the icon so the shared click logic can read it back;
		// every rebind after a list change refreshes it.
		viewHolder.mImageViewDelete.setTag(i);
		// Serial numbers are one-based: position 0 shows "1".
		viewHolder.mTextViewSerial.setText(Integer.toString(i+1));
		viewHolder.mTextViewLotteryNumber.setText(lottery.getNum());

		if (lottery.isFirstLottery()) {
			viewHolder.mTextViewLotteryUnit.setText(LDFormatter.format(lottery.getUnit()));
			viewHolder.mTextViewRemark.setText(lottery.getSummary());
		} else {
			viewHolder.mTextViewLotteryUnit.setText("");
			viewHolder.mTextViewRemark.setText("");
		}
		viewHolder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Integer pos = (Integer)view.getTag();
				// Throws ClassCastException if the adapter was built with a Context that does not
				// implement DeleteLotteryItemListener.
				DeleteLotteryItemListener deleteLotteryItemListener = (DeleteLotteryItemListener)mContext;
				deleteLotteryItemListener.deleteLotteryItem(pos);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public Lottery getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Matches on group ID are gathered first and removed in one step, so the index loop never
	 * walks a list that shrinks under it.
	 */
	public void clearAllItems(int position, String deletedGroupID) {
		Log.d(TAG,"clearAllItems: group id: " + deletedGroupID);
		List<Lottery> deleteItems = new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			Lottery it = mList.get(i);
			Log.d(TAG, "clearAllItems: item groupid: " + it.getGroupID() + ", deleted id: " + deletedGroupID);
			if (it.getGroupID().compareTo(deletedGroupID) == 0) {
				deleteItems.add(it);
			}
		}
		mList.removeAll(deleteItems);
		notifyDataSetChanged();
	}

	/**
	 * After the removal, each remaining row of the same group is flagged first and its summary
	 * cleared. Example: group rows at 0, 1 and 2, remove 0, and the old rows 1 and 2 both show the
	 * unit and a blank remark.
	 */
	public void removeAtPosition(int position) {
		Lottery lottery = mList.get(position);
		mList.remove(position);
		for (int i = 0; i < mList.size(); i++) {
			Lottery item = mList.get(i);
			if (lottery.getGroupID().equals(item.getGroupID())) {
				mList.get(i).setFirstLottery(true);
				mList.get(i).setSummary("");
			}
		}

		notifyDataSetChanged();
	}

	public void removeData() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void appendList(List<Lottery> lotteryList) {
		mList.addAll(lotteryList);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy; changes made through it are not announced to the
	 * RecyclerView.
	 */
	public List<Lottery> getLottery() {
		return mList;
	}

	public class LotteryVH extends RecyclerView.ViewHolder {

		LinearLayout mLinearLayoutItem;
		TextView mTextViewSerial, mTextViewLotteryNumber, mTextViewLotteryUnit, mTextViewRemark;
		ImageView mImageViewDelete;

		public LotteryVH(View itemView) {
			super(itemView);
			mLinearLayoutItem = itemView.findViewById(R.id.linear_layout_item_lottery);
			mTextViewSerial = itemView.findViewById(R.id.text_view_item_lottery_serial);
			mTextViewLotteryNumber = itemView.findViewById(R.id.text_view_item_lottery_number);
			mTextViewLotteryUnit = itemView.findViewById(R.id.text_view_item_lottery_unit);
			mTextViewRemark = itemView.findViewById(R.id.text_view_item_lottery_remark);
			mImageViewDelete = itemView.findViewById(R.id.image_view_item_lottery_delete);
		}
	}

	/**
	 * Receives the position of the row whose delete icon was tapped.
	 */
	public interface DeleteLotteryItemListener {
		void deleteLotteryItem(int position);
	}
}
