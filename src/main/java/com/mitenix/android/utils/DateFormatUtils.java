package com.mitenix.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions of dates and times between the forms the server sends ("yyyy-MM-dd HH:mm:ss", in
 * UTC) and the forms the screens show.
 */
public class DateFormatUtils {

    private static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /** The form of today's date the map screen compares open days with. */
    private static final String COMPARE_DATE_FORMAT = "yyyy-M-d";

    public static String getCurrentDateInFormat(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    public static String convertCalendarInstanceInRequestedDateFormat(Calendar calendar, String format) {
        return new SimpleDateFormat(format, Locale.US).format(calendar.getTime());
    }

    public static Calendar getCalendarInstanceFromFormatedDate(String format, String date) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = getDateInstanceFromFormatedDate(format, date);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    /** The date written in the given format, or null when it is not in that format. */
    public static Date getDateInstanceFromFormatedDate(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Rewrites a date from one format into another; the text as it was when it does not parse. */
    public static String convertDateFormat(String fromFormat, String toFormat, String date) {
        Date parsed = getDateInstanceFromFormatedDate(fromFormat, date);
        return parsed == null ? date : new SimpleDateFormat(toFormat, Locale.US).format(parsed);
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", UTC) in this device's time zone, in the given format. */
    public static String convertUTCToLocalTimeZone(String utcDate, String requiredFormat) {
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.US);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(utcDate);
            SimpleDateFormat localFormat = new SimpleDateFormat(requiredFormat, Locale.US);
            localFormat.setTimeZone(TimeZone.getDefault());
            return localFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return utcDate;
        }
    }

    /** A moment (milliseconds) as UTC time in the given format. */
    public static String convertMillisecondIntoUTCTime(long milliseconds, String format) {
        SimpleDateFormat utcFormat = new SimpleDateFormat(format, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(new Date(milliseconds));
    }

    /**
     * The time now in the zone of the abbreviation (e.g. "PST", "EST"), as a date whose fields
     * read as that zone's clock, to compare with schedule times of a property in that zone.
     */
    public static Date convertLocalToTargetTimeZoneAbbreviation(String abbreviation) {
        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.US);
            targetFormat.setTimeZone(TimeZone.getTimeZone(abbreviation));
            String targetTime = targetFormat.format(new Date());
            return new SimpleDateFormat(SERVER_DATE_TIME_FORMAT, Locale.US).parse(targetTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /** "yyyy-MM-dd HH:mm" as milliseconds; 0 when it does not parse. */
    public static long convertStringTimeIntoLong(String dateTime) {
        Date date = getDateInstanceFromFormatedDate(MINUTE_DATE_TIME_FORMAT, dateTime);
        return date == null ? 0 : date.getTime();
    }

    /** The time the given number of minutes from now, as "yyyy-MM-dd HH:mm". */
    public static String getExtendTimeFromCurrentTime(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(MINUTE_DATE_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /** "HH:mm" (or "HH:mm:ss") as "h:mm AM". */
    public static String formatTime12Hour(String time) throws ParseException {
        Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time);
        return new SimpleDateFormat("h:mm a", Locale.US).format(date);
    }

    /** The hour of "HH:mm:ss" on a 12-hour clock, as a bare number: "15:00:00" gives "3". */
    public static String formatTime12HourWithoutAm(String time) {
        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time);
            return new SimpleDateFormat("h", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** The name of the weekday of a date "yyyy-M-d", e.g. "Monday". */
    public static String getDayNameFromSpecficDate(String date) throws ParseException {
        Date parsed = new SimpleDateFormat(COMPARE_DATE_FORMAT, Locale.US).parse(date);
        return new SimpleDateFormat("EEEE", Locale.US).format(parsed);
    }

    /**
     * The date the given number of days from today, in the format; the year-only formats
     * ("yy", "YY") give the full date as "yyyy-M-d", the form it is compared with today in.
     */
    public static String getNextAddedDateFromCalender(int daysFromToday, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        String pattern = format.equalsIgnoreCase("yy") ? COMPARE_DATE_FORMAT : format;
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}
