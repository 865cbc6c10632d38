/*
 * Stand-in for wx WheelView (com.wx.wheelview:wheelview, not served): a list shown as a wheel.
 * Choosing a row (a tap, or setSelection) selects it and tells the listener.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public float selectedTextZoom = -1;
        public float textAlpha = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private OnWheelItemSelectedListener<T> mListener;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mWheelSize = 3;
    private boolean mLoop;
    private int mSelection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mList);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mList);
        }
    }

    /**
     * Skin, wheel size, loop and style are only stored and never change how the list looks or
     * scrolls, unlike the library, which draws the skin, shows that many rows and wraps the list
     * round.
     */
    public void setSkin(Skin skin) {
        mSkin = skin;
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        mSelection = position;
        super.setSelection(position);
        setItemChecked(position, true);
        if (mListener != null) {
            mListener.onItemSelected(position, mList.get(position));
        }
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    public T getSelectionItem() {
        return mList.isEmpty() ? null : mList.get(mSelection);
    }
}
