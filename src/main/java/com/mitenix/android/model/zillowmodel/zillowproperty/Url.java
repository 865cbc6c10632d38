/*
 * Holds one picture address taken from the JSON "content" key, and parcels that single string so
 * Image can write lists of it with writeTypedList.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture address of a listing.
 */
public class Url implements Parcelable {

    @SerializedName("content")
    @Expose
    private String content;

    public Url() {
    }

    /**
     * Reads the one string that writeToParcel writes; Image's createTypedArrayList reaches this
     * through CREATOR for each element.
     */
    protected Url(Parcel in) {
        content = in.readString();
    }

    public static final Creator<Url> CREATOR = new Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel in) {
            return new Url(in);
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
