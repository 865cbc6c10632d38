/*
 * Holds a visit's request date and exit date as raw Strings that Gson fills from "req_date" and
 * "exit_date". The dates are not parsed or validated. The class is Parcelable, so it can be passed
 * between Android components with the two dates kept in a fixed order.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitTime implements Parcelable {

    @Expose
    @SerializedName("req_date")
    private String reqDate;
    @Expose
    @SerializedName("exit_date")
    private String exitDate;

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reqDate is written before exitDate, and the Parcel constructor reads them in the same
        // order. Swapping one side would exchange the two dates.
        dest.writeString(this.reqDate);
        dest.writeString(this.exitDate);
    }

    /**
     * Gson and callers use this no-argument constructor to build an empty instance, then fill it
     * through the setters or reflection.
     */
    public VisitTime() {
    }

    protected VisitTime(Parcel in) {
        this.reqDate = in.readString();
        this.exitDate = in.readString();
    }

    /**
     * The framework uses this CREATOR to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<VisitTime> CREATOR = new Parcelable.Creator<VisitTime>() {
        @Override
        public VisitTime createFromParcel(Parcel source) {
            return new VisitTime(source);
        }

        @Override
        public VisitTime[] newArray(int size) {
            return new VisitTime[size];
        }
    };
}
