/*
 * Carries one schedule entry as six strings that Gson fills from snake_case JSON keys, with
 * getters and setters for screens and a Parcel form for passing it between Android components. The
 * Parcel constructor and writeToParcel must keep the same field order, from days through
 * abbreviation.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One visiting window of a property: the days it applies to as seven comma-separated 0/1 flags
 * (Monday first), its start and end time, and the time zone they are given in.
 */
public class PropertySchedule implements Parcelable {

    /**
     * Kept as raw text; splitting it on commas gives seven entries with index 0 for Monday, so
     * "1,0,0,0,0,0,1" means Monday and Sunday.
     */
    @SerializedName("days")
    @Expose
    private String days;
    /**
     * Start and end times stay as strings in whatever format the JSON gives; nothing here parses
     * or compares them, so an end before the start goes unnoticed.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * timeZone, time_zone_val and abbreviation are three separate JSON values about the zone; they
     * are stored independently, and nothing keeps them consistent with each other.
     */
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    @SerializedName("time_zone_val")
    @Expose
    private String time_zone_val;
    @SerializedName("abbreviation")
    @Expose
    private String abbreviation;

    public PropertySchedule() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; a new field must go at the same
     * position in both methods.
     */
    protected PropertySchedule(Parcel in) {
        days = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        timeZone = in.readString();
        time_zone_val = in.readString();
        abbreviation = in.readString();
    }

    public static final Creator<PropertySchedule> CREATOR = new Creator<PropertySchedule>() {
        @Override
        public PropertySchedule createFromParcel(Parcel in) {
            return new PropertySchedule(in);
        }

        @Override
        public PropertySchedule[] newArray(int size) {
            return new PropertySchedule[size];
        }
    };

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTime_zone_val() {
        return time_zone_val;
    }

    public void setTime_zone_val(String time_zone_val) {
        this.time_zone_val = time_zone_val;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(days);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(timeZone);
        dest.writeString(time_zone_val);
        dest.writeString(abbreviation);
    }
}
