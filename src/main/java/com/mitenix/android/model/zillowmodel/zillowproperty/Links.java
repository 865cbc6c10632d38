/*
 * Holds three link strings from a listing's property details, filled by Gson from the homeDetails,
 * photoGallery and homeInfo keys, and passes them between Android components as a Parcel.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The links block of a listing's property details: its home details page and photo gallery.
 */
public class Links implements Parcelable {

    @SerializedName("homeDetails")
    @Expose
    private String homeDetails;
    @SerializedName("photoGallery")
    @Expose
    private String photoGallery;
    /**
     * homeInfo is stored and parcelled like the other two links; nothing here checks that any of
     * them is a well-formed URL.
     */
    @SerializedName("homeInfo")
    @Expose
    private String homeInfo;

    public Links() {
    }

    /**
     * Reads in the order homeDetails, photoGallery, homeInfo, the same order writeToParcel uses; a
     * field added to one method must go at the same place in the other.
     */
    protected Links(Parcel in) {
        homeDetails = in.readString();
        photoGallery = in.readString();
        homeInfo = in.readString();
    }

    public static final Creator<Links> CREATOR = new Creator<Links>() {
        @Override
        public Links createFromParcel(Parcel in) {
            return new Links(in);
        }

        @Override
        public Links[] newArray(int size) {
            return new Links[size];
        }
    };

    public String getHomeDetails() {
        return homeDetails;
    }

    public void setHomeDetails(String homeDetails) {
        this.homeDetails = homeDetails;
    }

    public String getPhotoGallery() {
        return photoGallery;
    }

    public void setPhotoGallery(String photoGallery) {
        this.photoGallery = photoGallery;
    }

    public String getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(String homeInfo) {
        this.homeInfo = homeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeDetails);
        dest.writeString(photoGallery);
        dest.writeString(homeInfo);
    }
}
