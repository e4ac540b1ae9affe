/*
 * A GestureDetector watches intercepted touch events over rows. A completed tap is reported from
 * onInterceptTouchEvent. A long press comes from the detector's own callback and reuses the
 * RecyclerView stored by the last intercepted event.
 */
package com.velnolor.demo2d3d.util.recycler_view_item_click;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into calls with the row's view and its
 * adapter position.
 */
public class RecyclerViewOnItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongPress(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private GestureDetector mGestureDetector;
    /**
     * Set on every intercepted event; null until the first one, and a long press is ignored while
     * it is null.
     */
    private RecyclerView mRecyclerView;

    public RecyclerViewOnItemClickListener(Context context, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the tap's up event, which is what
                // triggers onItemClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView == null ? null : mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    mOnItemClickListener.onItemLongPress(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        mRecyclerView = recyclerView;
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, events away from any row never reach the detector. Returning
        // true claims the event so the row's views don't also act on it.
        if (child != null && mGestureDetector.onTouchEvent(e)) {
            mOnItemClickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
