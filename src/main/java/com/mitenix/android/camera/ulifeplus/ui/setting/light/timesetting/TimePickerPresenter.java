/*
 * Holds the picker's hour and minute. setTime seeds them from an "HH:mm" string, and loadData
 * builds the wheel labels and passes the two values as start positions. Wheel callbacks overwrite
 * them, and setResultIntent returns them as the activity's result. Device and platform events are
 * ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPresenter extends BasePresenter<TimePickerContract.View>
        implements TimePickerContract.Presenter {

    /**
     * Hour 0–23 and minute 0–59, equal to the wheel positions.
     */
    private int hour = 0;
    private int minute = 0;

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void setHour(int hourPosition) {
        hour = hourPosition;
    }

    @Override
    public void setMinute(int minutePosition) {
        minute = minutePosition;
    }

    @Override
    public void setTime(String time) {
        // A string such as "9" sets the hour, then the split[1] exception leaves the minute
        // unchanged.
        try {
            String[] split = time.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i + " H");
        }

        for (int i = 0; i < 60; i++) {
            minutes.add(i + " Min");
        }
        mView.setDataToView(hours, minutes, hour, minute);
    }


    @Override
    public void setResultIntent() {
        Intent intent = new Intent();
        // Hour 7 and minute 5 give "07:05", returned under KEY_STRING with RESULT_CODE.
        String time = String.format("%02d:%02d", hour, minute);
        intent.putExtra(TimePickerActivity.KEY_STRING, time);
        mActivity.setResult(TimePickerActivity.RESULT_CODE, intent);
    }

}
