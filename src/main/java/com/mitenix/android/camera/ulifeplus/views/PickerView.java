/*
 * Shows a dialog of number wheels for one of four choices: year, month and day; hour and minute; a
 * record type; or a channel. The caller sets the start time, wrapping, cancelability and a
 * listener, then calls show, which builds the wheels into mPickers and opens the dialog. OK runs
 * select, which reads the wheels back. Date and time choices go out through the time listener as a
 * Date taken from the shared Calendar, and the two list choices through the string listener.
 * setCyclic and setCancelable count only if called before show, since the wheels and the dialog
 * are built there.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A picker dialog of the NVR playback search: a date, a time of day, a record type or a channel.
 * OK hands the choice to the listener.
 */
public class PickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS, ALLTYPE, CHN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnStringSelectListener {
        void onStringSelect(String selected, int index, String strChn, int indexChn);
    }

    /**
     * Index i in each array is the value of the single wheel, so a list choice maps back to its
     * text by TYPES[i] or CHANNELS[i].
     */
    private static final String[] TYPES = {"All", "Normal", "Timed", "Alarm"};
    private static final String[] CHANNELS = {"CH1", "CH2", "CH3", "CH4"};

    private final Context mContext;
    private final Type mType;
    /**
     * Holds the starting time and receives the choice; select changes only the fields its type
     * shows, so a date choice keeps the time of day and a time choice keeps the date.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnTimeSelectListener mTimeListener;
    private OnStringSelectListener mStringListener;
    private final NumberPicker[] mPickers;
    private AlertDialog mDialog;

    public PickerView(Context context, Type type) {
        mContext = context;
        mType = type;
        // One wheel per field: 3 for the date, 2 for the time and 1 for either list.
        mPickers = new NumberPicker[type == Type.YEAR_MONTH_DAY ? 3 : type == Type.HOURS_MINS ? 2 : 1];
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mTimeListener = listener;
    }

    public void setOnStringSelectListener(OnStringSelectListener listener) {
        mStringListener = listener;
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(mContext);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        // Read as each wheel is built, so a later setCyclic does not change an open dialog.
        p.setWrapSelectorWheel(mCyclic);
        return p;
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        switch (mType) {
            case YEAR_MONTH_DAY:
                mPickers[0] = picker(2010, 2099, mCalendar.get(Calendar.YEAR));
                // Calendar months count from 0 while the wheel shows 1 to 12.
                mPickers[1] = picker(1, 12, mCalendar.get(Calendar.MONTH) + 1);
                mPickers[2] = picker(1, 31, mCalendar.get(Calendar.DAY_OF_MONTH));
                break;
            case HOURS_MINS:
                mPickers[0] = picker(0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
                mPickers[1] = picker(0, 59, mCalendar.get(Calendar.MINUTE));
                break;
            default:
                String[] items = mType == Type.ALLTYPE ? TYPES : CHANNELS;
                // The list wheel always opens on its first item, whatever setTime held.
                mPickers[0] = picker(0, items.length - 1, 0);
                mPickers[0].setDisplayedValues(items);
                break;
        }
        for (NumberPicker p : mPickers) {
            root.addView(p);
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setView(root)
                .setCancelable(mCancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> select())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void select() {
        switch (mType) {
            case YEAR_MONTH_DAY:
                // The day is set to 1 first so that getActualMaximum below measures the chosen
                // month; a day of 31 in February 2023 becomes 28.
                mCalendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
                mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mPickers[2].getValue(),
                        mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if (mTimeListener != null) {
                    mTimeListener.onTimeSelect(mCalendar.getTime());
                }
                break;
            case HOURS_MINS:
                mCalendar.set(Calendar.HOUR_OF_DAY, mPickers[0].getValue());
                mCalendar.set(Calendar.MINUTE, mPickers[1].getValue());
                if (mTimeListener != null) {
                    mTimeListener.onTimeSelect(mCalendar.getTime());
                }
                break;
            case ALLTYPE:
                if (mStringListener != null) {
                    int i = mPickers[0].getValue();
                    // Each list fills only its own half of the callback; the other pair stays null
                    // and -1.
                    mStringListener.onStringSelect(TYPES[i], i, null, -1);
                }
                break;
            case CHN:
                if (mStringListener != null) {
                    int i = mPickers[0].getValue();
                    mStringListener.onStringSelect(null, -1, CHANNELS[i], i);
                }
                break;
        }
    }
}
