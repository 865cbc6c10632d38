/*
 * Holds the address and coordinates from a listing's property details as six strings that Gson
 * fills from same-named JSON keys, and moves them between Android components as a Parcel. The
 * Parcel constructor and writeToParcel both use the order street, zipcode, city, state, latitude,
 * longitude, and the two must stay in step.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address block of a listing's property details.
 */
public class Address implements Parcelable {

    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Coordinates stay as strings; code that places the property on a map must parse them and cope
     * with null or malformed text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Address() {
    }

    /**
     * Zipcode is read second, right after street, because writeToParcel writes it second; moving
     * it after state in only one of the two methods would shift the values, so city would receive
     * the zip code.
     */
    protected Address(Parcel in) {
        street = in.readString();
        zipcode = in.readString();
        city = in.readString();
        state = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild the object, and newArray gives it typed
     * arrays when a Parcel holds several.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(zipcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
