/*
 * Stand-in for com.bruce.pickerview.popwindow.DatePickerPopWin (PickView 1.2, not served): a popup
 * with year / month / day wheels and cancel / confirm buttons. Confirm reports the chosen date
 * (month 1-12) and its "yyyy-MM-dd" text to the listener, then closes.
 */
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.bruce.pickerview.LoopView;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public final LoopView yearLoopView;
    public final LoopView monthLoopView;
    public final LoopView dayLoopView;
    public final Button cancelBtn;
    public final Button confirmBtn;

    private final OnDatePickedListener listener;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        Context context = builder.context;

        yearLoopView = new LoopView(context);
        yearLoopView.setMinValue(builder.minYear);
        yearLoopView.setMaxValue(builder.maxYear);
        monthLoopView = new LoopView(context);
        monthLoopView.setMinValue(1);
        monthLoopView.setMaxValue(12);
        dayLoopView = new LoopView(context);
        dayLoopView.setMinValue(1);

        int[] chosen = parseDate(builder.dateChose);
        yearLoopView.setValue(Math.max(builder.minYear, Math.min(builder.maxYear, chosen[0])));
        monthLoopView.setValue(chosen[1]);
        updateDays();
        dayLoopView.setValue(Math.min(chosen[2], dayLoopView.getMaxValue()));
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearLoopView.setOnValueChangedListener(dayUpdater);
        monthLoopView.setOnValueChangedListener(dayUpdater);

        cancelBtn = new Button(context);
        cancelBtn.setText(builder.textCancel);
        cancelBtn.setTextColor(builder.colorCancel);
        cancelBtn.setTextSize(builder.btnTextSize);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn = new Button(context);
        confirmBtn.setText(builder.textConfirm);
        confirmBtn.setTextColor(builder.colorConfirm);
        confirmBtn.setTextSize(builder.btnTextSize);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearLoopView.getValue();
                int month = monthLoopView.getValue();
                int day = dayLoopView.getValue();
                if (listener != null) {
                    listener.onDatePickCompleted(year, month, day,
                            String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
                }
                dismiss();
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout wheels = new LinearLayout(context);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (builder.showDayMonthYear) {
            wheels.addView(dayLoopView, wheelParams);
            wheels.addView(monthLoopView, wheelParams);
            wheels.addView(yearLoopView, wheelParams);
        } else {
            wheels.addView(yearLoopView, wheelParams);
            wheels.addView(monthLoopView, wheelParams);
            wheels.addView(dayLoopView, wheelParams);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(buttons);
        content.addView(wheels);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearLoopView.getValue(), monthLoopView.getValue() - 1, 1);
        dayLoopView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static int[] parseDate(String date) {
        Calendar now = Calendar.getInstance();
        int[] result = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        if (date != null) {
            String[] parts = date.split("-");
            try {
                for (int i = 0; i < 3 && i < parts.length; i++) {
                    result[i] = Integer.parseInt(parts[i].trim());
                }
            } catch (NumberFormatException ignored) {
                // keeps today for what could not be read
            }
        }
        return result;
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private boolean showDayMonthYear;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) { this.textConfirm = text; return this; }
        public Builder textCancel(String text) { this.textCancel = text; return this; }
        public Builder btnTextSize(int size) { this.btnTextSize = size; return this; }
        public Builder viewTextSize(int size) { this.viewTextSize = size; return this; }
        public Builder colorCancel(int color) { this.colorCancel = color; return this; }
        public Builder colorConfirm(int color) { this.colorConfirm = color; return this; }
        public Builder minYear(int year) { this.minYear = year; return this; }
        public Builder maxYear(int year) { this.maxYear = year; return this; }
        public Builder showDayMonthYear(boolean show) { this.showDayMonthYear = show; return this; }
        public Builder dateChose(String date) { this.dateChose = date; return this; }

        public DatePickerPopWin build() {
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear must not be after maxYear");
            }
            return new DatePickerPopWin(this);
        }
    }
}
