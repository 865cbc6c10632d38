/*
 * Spinner adapter over a string list whose first entry is a prompt that the constructor inserts:
 * the realtor prompt or the address prompt, depending on the flag. The closed spinner shows
 * position 0 as a white, centred hint. For any other position it shows the prompt text again
 * instead of the chosen string. The drop-down hides the prompt row and lists the real strings. The
 * super constructor gets no list, so count and items come from the overrides over mStringList.
 */
package com.mitenix.android.controller.adapter.installeradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitenix.android.R;

import java.util.List;

/**
 * If isRealtorInfo is true then the realtor prompt is added as the first
 * item (hint), otherwise the address prompt
 */
public class RealtorInfoAddressAdapter extends ArrayAdapter {
    private List<String> mStringList;
    private Context mContext;
    private boolean isRealtorInfo;

    public RealtorInfoAddressAdapter(Context context, List<String> stringList, boolean isRealtorInfo) {
        super(context, 0);
        mContext = context;
        mStringList = stringList;
        this.isRealtorInfo = isRealtorInfo;
        // Changes the caller's own list: the caller's item k ends up at position k+1. Building a
        // second adapter on the same list adds a second prompt.
        if (isRealtorInfo)
            stringList.add(0, context.getString(R.string.select_realtor_));
        else
            stringList.add(0, context.getString(R.string.select_address_));
    }

    @Override
    public int getCount() {
        // The count includes the prompt, so an empty caller list still gives a count of 1.
        return mStringList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStringList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.tvItemName);

        /**
         * Change the text color of first item of spinner (Hint text)
         */
        txtName.setTextColor(Color.WHITE);
        txtName.setHintTextColor(Color.WHITE);
        txtName.setGravity(Gravity.CENTER);
        if (position == 0) {
            txtName.setHint(mStringList.get(position));
        } else {
            // For a real selection the closed spinner still shows the prompt string, not the
            // selected item.
            if (isRealtorInfo)
                txtName.setText(mContext.getString(R.string.select_realtor_));
            else
                txtName.setText(mContext.getString(R.string.select_address_));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_drop_down, parent, false);
            holder = new ViewHolder();
            holder.mNameView = (TextView) convertView.findViewById(R.id.tvItemName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * Hide the hint
         */
        if (position != 0) {
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mNameView.setText(mStringList.get(position));
        } else {
            holder.mNameView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mNameView;
    }
}
