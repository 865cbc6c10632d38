/*
 * Stand-in for wx WheelView's ArrayWheelAdapter (com.wx.wheelview:wheelview, not served): shows
 * each item of the wheel's data as text.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setText(String.valueOf(mList.get(position)));
        return tv;
    }
}
