/*
 * Holds a property's total and current-month page view counts as strings, filled from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel writes total and then
 * currentMonth, and the parcel constructor reads them back in that order. Both values are Strings,
 * so code that adds or compares counts must parse them and cope with null.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageViewCount implements Parcelable {

@SerializedName("total")
@Expose
private String total;
@SerializedName("currentMonth")
@Expose
private String currentMonth;

    /**
     * Gets total.
     *
     * @return the total
     */
    public String getTotal() {
        return total;
    }

    /**
     * Sets total.
     *
     * @param total the total
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Gets current month.
     *
     * @return the current month
     */
    public String getCurrentMonth() {
        return currentMonth;
    }

    /**
     * Sets current month.
     *
     * @param currentMonth the current month
     */
    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    /**
     * Needed by Gson and by callers, because the only other constructor takes a Parcel.
     */
    public PageViewCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeString(this.currentMonth);
    }

    /**
     * Reads by position, so swapping these two lines would put the monthly count into total and
     * the total into currentMonth.
     */
    protected PageViewCount(Parcel in) {
        this.total = in.readString();
        this.currentMonth = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<PageViewCount> CREATOR = new Parcelable.Creator<PageViewCount>() {
        @Override
        public PageViewCount createFromParcel(Parcel source) {
            return new PageViewCount(source);
        }

        @Override
        public PageViewCount[] newArray(int size) {
            return new PageViewCount[size];
        }
    };
}
