/*
 * Schedules and ends the repeating location check. setAlarmForLocationCheck stores a time under
 * SCHEDULED_TIME, starts LocationService and clears the processing flag, while cancelAlarm removes
 * that time, clears the flag and stops the service. LocationCheckReceiver sets the flag to true
 * around its address lookup, and BootCompletedReceiver reads SCHEDULED_TIME to restart the check
 * after boot. Each instance reuses one editor and commits after every change.
 */
package com.mitenix.android.controller.locationcheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps the scheduled time and a processing flag in the "mitenix" preferences, and starts or stops
 * LocationService.
 */
public class LocationCheckManager {

    public static final int ALARM_REQ_CODE = 4;
    /**
     * 1000*60*2 = 120000 ms, added to the time since boot when no time is passed in.
     */
    private static final int ALARM_INTERVAL = 1000*60*2; //2 mins
    public static final String LOCATION_CHECK_PROCESSING_STATUS = "location_check_processing_status";
    public static final String SCHEDULED_TIME = "scheduled_time";

    private final String TAG = LocationCheckManager.class.getSimpleName();
    public SharedPreferences.Editor mPrefEditor;
    public SharedPreferences mSharedPrefs;
    private Context mContext;

    public LocationCheckManager(Context context) {
        mSharedPrefs = context.getSharedPreferences("mitenix", Context.MODE_PRIVATE);
        mPrefEditor = mSharedPrefs.edit();
        mContext = context;
    }

    public void setAlarmForLocationCheck(String schedTime) {

        Calendar calendar = Calendar.getInstance();

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            long selDateInMillis;
            // A passed string is parsed as milliseconds and reduced by the time since boot:
            // "620000" at 600000 ms gives 20000 stored. A non-numeric string throws and is caught,
            // and nothing is stored, though the service below still starts.
            if(schedTime != null)
                selDateInMillis = Long.parseLong(schedTime) - SystemClock.elapsedRealtime();
            else
                selDateInMillis = SystemClock.elapsedRealtime() + ALARM_INTERVAL;

            mPrefEditor.putString(SCHEDULED_TIME, String.valueOf(selDateInMillis));
            mPrefEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext.startService(new Intent(mContext, LocationService.class));

        setLocationCheckProcessingStatus(false);

        Log.e(TAG, "Alarm set for location check");
    }

    public void cancelAlarm(){

        try {
            mPrefEditor.remove(SCHEDULED_TIME);
            mPrefEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setLocationCheckProcessingStatus(false);
        Intent locationServiceIntent = new Intent(mContext, LocationService.class);
        mContext.stopService(locationServiceIntent);

        Log.e(TAG, "Alarm cancelled for location check");

    }

    public void setLocationCheckProcessingStatus(boolean value) {
        Log.e(TAG, "setLocationCheckProcessingStatus => " + value);
        mPrefEditor.putBoolean(LOCATION_CHECK_PROCESSING_STATUS, value);
        mPrefEditor.commit();
    }

    public boolean getLocationCheckRunningStatus(){
        return mSharedPrefs.getBoolean(LOCATION_CHECK_PROCESSING_STATUS, false);
    }
}
