/*
 * On a boot broadcast, reads the stored scheduled time from the "mitenix" preferences and, only
 * when one exists, passes it to LocationCheckManager, which stores a value derived from it and
 * starts LocationService.
 */
package com.mitenix.android.controller.locationcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mitenix", Context.MODE_PRIVATE);
        String scheduledTime = sharedPreferences.getString(LocationCheckManager.SCHEDULED_TIME, null);

        // cancelAlarm removes this key, so a cancelled check stays off after a reboot.
        if(scheduledTime == null)
            return;

        LocationCheckManager locationCheckManager = new LocationCheckManager(context);
        locationCheckManager.setAlarmForLocationCheck(scheduledTime);
    }
}
