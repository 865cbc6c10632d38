/*
 * Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker, not served): a wheel of items,
 * here a NumberPicker showing the data's texts. A turn of the wheel tells the listener the item.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null && newVal < mData.size()) {
                mListener.onItemSelected(WheelPicker.this, mData.get(newVal), newVal);
            }
        });
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        String[] texts = new String[Math.max(1, mData.size())];
        for (int i = 0; i < mData.size(); i++) {
            texts[i] = String.valueOf(mData.get(i));
        }
        if (mData.isEmpty()) {
            texts[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
