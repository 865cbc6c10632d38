/*
 * Turns picker values into display strings: dates as MM-dd-yyyy and times as 24-hour HH:mm. Each
 * method starts from the current moment in the default time zone and overwrites only the fields it
 * is given.
 */
package com.mitenix.android.helper.timepickeralertdilaog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateHelperFormat {
    static String formatMonthYear(int year, int monthOfYear, int monthofday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar resolves these fields together when getTime() runs, so the order of the set
        // calls does not change the result for a valid date.
        calendar.set(Calendar.DAY_OF_MONTH, monthofday);
        calendar.set(Calendar.MONTH, monthOfYear);
        return new SimpleDateFormat("MM-dd-yyyy").format(calendar.getTime());
    }

    public static String timeFormat(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // HH is the 0–23 hour, so (19, 5) gives "19:05". Seconds are left at the current value and
        // are not printed.
        String formatTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        return formatTime;
    }

}
