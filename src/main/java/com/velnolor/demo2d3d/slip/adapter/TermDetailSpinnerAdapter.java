/*
 * Feeds TermDetail items to a Spinner and shows each item's name both in the closed spinner and in
 * its open list. It starts empty, and items arrive through ArrayAdapter's own add methods. Both
 * view methods reuse a recycled TextView when one is given and otherwise inflate the matching
 * platform layout.
 */
package com.velnolor.demo2d3d.slip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnolor.demo2d3d.slip.model.TermDetail;

public class TermDetailSpinnerAdapter extends ArrayAdapter<TermDetail> {

    private Context mContext;

    public TermDetailSpinnerAdapter(@NonNull Context context) {
        super(context, android.R.layout.simple_spinner_item);
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The recycled view was inflated here from a layout whose root is a TextView, so the cast
        // holds.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        // Sets getName() directly, replacing the toString() text that ArrayAdapter would show by
        // default.
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // Inflates the drop-down layout, which gives open-list rows different padding from the
            // closed view.
            textView = (TextView) LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        textView.setText(getItem(position).getName());
        return textView;
    }

}
