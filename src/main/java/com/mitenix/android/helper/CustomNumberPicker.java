package com.mitenix.android.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * A dialog to pick a time of day on the hour: an hour wheel (1-12) and an am/pm wheel. OK hands
 * the time to the opening screen as "HH:00" (24-hour) with the count it was opened with, so the
 * screen knows which field it is for (e.g. 1 start time, 2 end time).
 */
public class CustomNumberPicker {

    /**
     * Implemented by the screen that opens the picker.
     */
    public interface PickerValue {
        void selectedvalue(int count, String value);

        void timeInHour(int timeInHour);

        void timeInMin(int timeInMin);

        void timeformat(int timeFormat);
    }

    private static final String[] FORMATS = {"am", "pm"};

    private final int count;
    private final Activity activity;
    private final PickerValue pickerValue;

    public CustomNumberPicker(int count, Activity activity) {
        this.count = count;
        this.activity = activity;
        this.pickerValue = (PickerValue) activity;
    }

    public void openCustomDialog() {
        final NumberPicker hourPicker = new NumberPicker(activity);
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(12);
        hourPicker.setValue(9);
        final NumberPicker formatPicker = new NumberPicker(activity);
        formatPicker.setMinValue(0);
        formatPicker.setMaxValue(1);
        formatPicker.setDisplayedValues(FORMATS);
        formatPicker.setWrapSelectorWheel(false);

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickerValue.timeInHour(to24Hour(newVal, formatPicker.getValue()));
            }
        });
        formatPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickerValue.timeformat(newVal);
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(hourPicker);
        layout.addView(formatPicker);

        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hour = to24Hour(hourPicker.getValue(), formatPicker.getValue());
                        pickerValue.timeInMin(0);
                        pickerValue.selectedvalue(count, String.format(Locale.US, "%02d:00", hour));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 12 am is hour 0 and 12 pm is hour 12.
     */
    private static int to24Hour(int hour12, int format) {
        return (hour12 % 12) + (format == 1 ? 12 : 0);
    }
}
