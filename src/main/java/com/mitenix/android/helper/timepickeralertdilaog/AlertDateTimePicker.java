/*
 * Shows a time or date picker dialog and passes the user's choice back as a formatted string
 * through AlertCallback. The caller's count goes back unchanged with the value, so one host can
 * send several fields through one callback method. The constructor casts the given context to
 * AlertCallback, so the context must implement it. setTime opens at 07:00 when count is 1 and at
 * 19:00 otherwise, and it reports HH:mm. setFromDatePicker opens at a given MM-dd-yyyy date or at
 * today, blocks future dates and reports MM-dd-yyyy. Every call builds and shows a new dialog.
 */
package com.mitenix.android.helper.timepickeralertdilaog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.mitenix.android.R;
import com.mitenix.android.utils.Utils;

import java.util.Calendar;

public class AlertDateTimePicker {
    /**
     * Written only by setFromDatePicker. The split date fields are set on every call, but this
     * calendar is never read after it is created.
     */
    private Calendar mCalender;
    private int mDay, mMonth, mYear, mHour, mMinute;
    private Context context;
    private AlertCallback callback;

    public AlertDateTimePicker(Context context) {
        this.context = context;
        // Throws ClassCastException right away if the context does not implement AlertCallback,
        // rather than failing later inside a dialog listener.
        callback = (AlertCallback) context;
    }

    /**
     * count == 1 selects the 07:00 start and any other value selects 19:00. Either way it reaches
     * getAlertValue unchanged.
     */
    public void setTime(final int count){
        Calendar c = Calendar.getInstance();
        if(count == 1){
            c.set(Calendar.HOUR_OF_DAY,7);
        }else {
            c.set(Calendar.HOUR_OF_DAY,19);
        }

        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND, 0);

        // The false argument makes the picker show 12-hour AM/PM, but the reported string is
        // 24-hour. A pick of 7:30 PM reaches the callback as "19:30".
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,R.style.DatePickerDialogTheme,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String selectedTime = DateHelperFormat.timeFormat(hourOfDay,minute);
                callback.getAlertValue(count,selectedTime);
            }
        },c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),false){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // On releases before Lollipop the themed dialog's window background is cleared to
                // transparent after the normal creation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        };
        timePickerDialog.show();
    }

    public void setFromDatePicker(final int count, String date){

        // A null, empty or whitespace-only date falls through to today's date.
        if(date != null && date.trim().length()!= 0){
            mCalender = Calendar.getInstance();
            // date is expected as MM-dd-yyyy
            Utils.printLog("date","year=>"+date);
            // For "03-15-2020" the parts are ["03","15","2020"], so mYear = 2020, mMonth = 2
            // (Calendar months are 0-based) and mDay = 15. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] splitedDate = date.split("-");
            Utils.printLog("date","year=>"+splitedDate[2]);
            Utils.printLog("date","month=>"+splitedDate[0]);
            Utils.printLog("date","date=>"+splitedDate[1]);
            mYear = Integer.parseInt(splitedDate[2]);
            mMonth = (Integer.parseInt(splitedDate[0])-1);
            mDay = Integer.parseInt(splitedDate[1]);
        }else {
            mCalender = Calendar.getInstance();

            mYear = mCalender.get(Calendar.YEAR);
            mMonth = mCalender.get(Calendar.MONTH);
            mDay = mCalender.get(Calendar.DAY_OF_MONTH);

        }
        Utils.printLog("date","year=>bbb"+mYear+"month ="+mMonth+",day="+mDay);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Utils.printLog("date","year=>"+year+"month ="+monthOfYear+",day="+dayOfMonth);
                // monthOfYear arrives 0-based, so (2020, 2, 15) becomes "03-15-2020". That is the
                // same format this method parses, so a returned value can be passed back in as
                // date.
                String selectedDate =  DateHelperFormat.formatMonthYear(year,monthOfYear,dayOfMonth);
                Utils.printLog("date","selectedDate =>"+selectedDate);
                callback.getAlertValue(count,selectedDate);
            }
        }, mYear, mMonth, mDay){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        };
        // Stops the user from picking any day after the current moment. A preset date later than
        // now is therefore outside the picker's allowed range.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Implemented by the Context given to the constructor. count is the value passed to setTime or
     * setFromDatePicker, and value is the formatted time or date.
     */
    public interface  AlertCallback{
        void getAlertValue(int count, String value);
    }

}
