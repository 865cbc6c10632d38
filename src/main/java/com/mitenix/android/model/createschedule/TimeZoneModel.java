/*
 * Plain holder of three time-zone strings, all set by its only constructor; it carries no Gson
 * annotations.
 */
package com.mitenix.android.model.createschedule;

public class TimeZoneModel {
    public String timeZone;
    public String time_zone_val;
    public String abbreviation;

    public TimeZoneModel(String timeZone, String time_zone_val, String abbreviation) {
        this.timeZone = timeZone;
        this.time_zone_val = time_zone_val;
        this.abbreviation = abbreviation;
    }
}
