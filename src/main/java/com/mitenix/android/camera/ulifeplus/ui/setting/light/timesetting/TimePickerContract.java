package com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class TimePickerContract {

    /**
     * Positions are indexes into the lists, which start at 0, so each one equals the hour or
     * minute value.
     */
    interface View{
        /**
         * load wheel view data to view and set the init selected position
         *
         * @param hours              data
         * @param minutes            data
         * @param initHourPosition   init date selected position
         * @param initMinutePosition init date selected position
         */
        void setDataToView(List<String> hours, List<String> minutes, int initHourPosition, int initMinutePosition);
    }

    /**
     * Hour and minute positions double as the stored values.
     */
    interface Presenter extends IPresenter<TimePickerContract.View> {
        /**
         * set hour position when {@link com.wx.wheelview.widget.WheelView} selected item change
         *
         * @param hourPosition current position
         */
        void setHour(int hourPosition);

        /**
         * set minute position when {@link com.wx.wheelview.widget.WheelView} selected item change
         *
         * @param minutePosition current position
         */
        void setMinute(int minutePosition);

        /**
         * set init data selected position from {time}
         *
         * @param time init data in String
         */
        void setTime(String time);

        /**
         * load data from {hour} and {minute} to {@link com.wx.wheelview.widget.WheelView}
         */
        void loadData();

        /**
         * when click on Done send current selected data to the former activity by {@link android.content.Intent}
         */
        void setResultIntent();

    }
}
