/*
 * Holds a listing page's street, city, state and zip code as strings that Gson fills from
 * same-named keys. It travels as a Parcel, including when nested in ZillowHomeLinkDataModel, which
 * writes it with writeParcelable.
 */
package com.mitenix.android.model.zillowhomeurlexit;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address a listing page gives for a home.
 */
public class ZillowHomeUrlAddress implements Parcelable {

    /**
     * If any of these four is null or blank,
     * ZillowHomeLinkDataModel.isZillowPropertyFieldsAddressEmpty reports the address as empty.
     */
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;

    public ZillowHomeUrlAddress() {
    }

    /**
     * Reads street, city, state, zipcode in that order to match writeToParcel here; this order
     * belongs to this class alone and is not the order other address models use.
     */
    protected ZillowHomeUrlAddress(Parcel in) {
        street = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
    }

    /**
     * Used both by direct Parcel reads and, found by name, by the enclosing model's
     * readParcelable.
     */
    public static final Creator<ZillowHomeUrlAddress> CREATOR = new Creator<ZillowHomeUrlAddress>() {
        @Override
        public ZillowHomeUrlAddress createFromParcel(Parcel in) {
            return new ZillowHomeUrlAddress(in);
        }

        @Override
        public ZillowHomeUrlAddress[] newArray(int size) {
            return new ZillowHomeUrlAddress[size];
        }
    };

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
    }
}
