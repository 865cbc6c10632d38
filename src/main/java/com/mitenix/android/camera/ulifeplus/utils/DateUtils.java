package com.mitenix.android.camera.ulifeplus.utils;

import com.obravia.platform.device.domain.RecFileInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the playback and message screens.
 */
public class DateUtils {

    public static String dateToStr(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * Parses str with format; null when it does not parse.
     */
    public static Date strToDate(String str, SimpleDateFormat format) {
        try {
            return format.parse(str);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Milliseconds of the time str written in pattern (0 when it does not parse).
     */
    public static long stringToTime(String pattern, String str) {
        Date date = strToDate(str, new SimpleDateFormat(pattern, Locale.getDefault()));
        return date == null ? 0 : date.getTime();
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String stampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * A played time in seconds as "HH:mm:ss".
     */
    public static String getPlayTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A recording time of the NVR as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getRecTime(RecFileInfo.TimeInfo time) {
        if (time == null) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", time.m_year, time.m_month, time.m_day,
                time.m_hour, time.m_minute, time.m_second);
    }
}
