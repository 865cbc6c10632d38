package com.mitenix.android.helper;

import com.mitenix.android.model.realtorspropertylist.PropertySchedule;

import java.util.List;

/**
 * The next time a property is open for visits: in how many days from today (0 = today), from
 * which start to which end time, and its schedules with the days rotated so that index 0 is today.
 */
public class AvailableScheduleHelper {

    private int availableDay;
    private String availableStartTime;
    private String availableEndTime;
    private List<PropertySchedule> propertyScheduleList;

    public int getAvailableDay() {
        return availableDay;
    }

    public void setAvailableDay(int availableDay) {
        this.availableDay = availableDay;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
    }

    public List<PropertySchedule> getPropertyScheduleList() {
        return propertyScheduleList;
    }

    public void setPropertyScheduleList(List<PropertySchedule> propertyScheduleList) {
        this.propertyScheduleList = propertyScheduleList;
    }
}
