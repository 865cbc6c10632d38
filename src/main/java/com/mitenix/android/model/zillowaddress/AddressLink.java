/*
 * Holds three link strings from an address lookup reply. Gson can read it from JSON, and as a
 * Parcelable it can also be passed between Android components. A Parcel stores no field names, so
 * writeToParcel and the parcel constructor must handle homeInfo, photoGallery and homeDetails in
 * the same order.
 */
package com.mitenix.android.model.zillowaddress;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressLink implements Parcelable {

    @SerializedName("homeInfo")
    @Expose
    private String homeInfo;
    @SerializedName("photoGallery")
    @Expose
    private String photoGallery;
    @SerializedName("homeDetails")
    @Expose
    private String homeDetails;

    /**
     * Reads strings back purely by position, matching writeToParcel. Reordering either side would
     * shift, for example, the photoGallery value into homeInfo.
     */
    protected AddressLink(Parcel in) {
        homeInfo = in.readString();
        photoGallery = in.readString();
        homeDetails = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; it delegates to the
     * protected parcel constructor and sizes typed arrays.
     */
    public static final Creator<AddressLink> CREATOR = new Creator<AddressLink>() {
        @Override
        public AddressLink createFromParcel(Parcel in) {
            return new AddressLink(in);
        }

        @Override
        public AddressLink[] newArray(int size) {
            return new AddressLink[size];
        }
    };

    public String getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(String homeInfo) {
        this.homeInfo = homeInfo;
    }

    public String getPhotoGallery() {
        return photoGallery;
    }

    public void setPhotoGallery(String photoGallery) {
        this.photoGallery = photoGallery;
    }

    public String getHomeDetails() {
        return homeDetails;
    }

    public void setHomeDetails(String homeDetails) {
        this.homeDetails = homeDetails;
    }

    /**
     * No-argument constructor for direct construction and for Gson, since the only other
     * constructor needs a Parcel.
     */
    public AddressLink() {
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(homeInfo);
        parcel.writeString(photoGallery);
        parcel.writeString(homeDetails);
    }
}
