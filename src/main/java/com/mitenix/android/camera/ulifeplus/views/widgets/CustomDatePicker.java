/*
 * Opens a dialog of number wheels for year, month, day and, unless turned off, hour and minute,
 * then sends the choice to the handler as "yyyy-MM-dd HH:mm" text kept within the start and end
 * times. Times come in as text in either the full form or the date-only form, and text that can't
 * be read falls back to a default. The wheels are built anew on each show, so setIsLoop takes
 * effect from the next show.
 */
package com.mitenix.android.camera.ulifeplus.views.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and optionally time) picker dialog between two times written "yyyy-MM-dd HH:mm". The
 * choice goes to the handler in the same form.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private boolean mShowTime = true;
    private boolean mLoop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mContext = context;
        mHandler = handler;
        // An unreadable start means the epoch, and an unreadable end means the moment of
        // construction.
        mStart.setTime(parse(startDate, new Date(0)));
        mEnd.setTime(parse(endDate, new Date()));
    }

    private static Date parse(String s, Date fallback) {
        try {
            // A null string throws NullPointerException here and in the second try, and both are
            // caught, so null also reaches the fallback.
            return FULL.parse(s);
        } catch (ParseException | NullPointerException e) {
            try {
                return DAY.parse(s);
            } catch (ParseException | NullPointerException e2) {
                return fallback;
            }
        }
    }

    public void showSpecificTime(boolean show) {
        mShowTime = show;
    }

    public void setIsLoop(boolean loop) {
        mLoop = loop;
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(mContext);
        p.setMinValue(min);
        p.setMaxValue(max);
        // Values out of range are clamped, so a year before the start year opens on the start
        // year.
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setWrapSelectorWheel(mLoop);
        return p;
    }

    /**
     * Opens the dialog on time (a date as the handler returns it).
     */
    public void show(String time) {
        final Calendar c = Calendar.getInstance();
        // Unreadable or null text opens the dialog on the end time.
        c.setTime(parse(time, mEnd.getTime()));
        LinearLayout root = new LinearLayout(mContext);
        final NumberPicker year = picker(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), c.get(Calendar.YEAR));
        final NumberPicker month = picker(1, 12, c.get(Calendar.MONTH) + 1);
        // Hour and minute wheels are built even when the time is hidden; they are then neither
        // added nor read on OK.
        final NumberPicker day = picker(1, 31, c.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = picker(0, 23, c.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = picker(0, 59, c.get(Calendar.MINUTE));
        root.addView(year);
        root.addView(month);
        root.addView(day);
        if (mShowTime) {
            root.addView(hour);
            root.addView(minute);
        }
        new AlertDialog.Builder(mContext)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Calendar r = Calendar.getInstance();
                    // clear zeroes seconds and milliseconds, and hour and minute stay 0 when the
                    // time is hidden, giving for example "2021-02-28 00:00".
                    r.clear();
                    r.set(year.getValue(), month.getValue() - 1, 1);
                    // Day 31 in February 2021 becomes 28, because the month's maximum is measured
                    // after day 1 is set.
                    r.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), r.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    if (mShowTime) {
                        r.set(Calendar.HOUR_OF_DAY, hour.getValue());
                        r.set(Calendar.MINUTE, minute.getValue());
                    }
                    // A choice outside the range becomes the nearest bound, so a day after the end
                    // yields the end time itself.
                    if (r.after(mEnd)) {
                        r.setTime(mEnd.getTime());
                    } else if (r.before(mStart)) {
                        r.setTime(mStart.getTime());
                    }
                    if (mHandler != null) {
                        mHandler.handle(FULL.format(r.getTime()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
