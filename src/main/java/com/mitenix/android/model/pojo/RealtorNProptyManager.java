/*
 * Holds one person's account details and lead figures as public strings that Gson fills from JSON
 * keys of the same names, and moves them between Android components as a Parcel. The Parcel
 * constructor and writeToParcel handle all thirteen fields in one fixed order, userId first and
 * usedLeads last. CREATOR is what Android calls to rebuild the object.
 */
package com.mitenix.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A realtor or property manager as the admin lists them, with their lead counts.
 */
public class RealtorNProptyManager implements Parcelable {

    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("accessToken")
    @Expose
    public String accessToken;
    @SerializedName("fname")
    @Expose
    public String fname;
    @SerializedName("lname")
    @Expose
    public String lname;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("company")
    @Expose
    public String company;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("zipcode")
    @Expose
    public String zipcode;
    /**
     * Lead counts arrive and stay as strings, so a caller doing arithmetic must parse them and
     * handle null or non-numeric text.
     */
    @SerializedName("purchasedLeads")
    @Expose
    public String purchasedLeads;
    @SerializedName("usedLeads")
    @Expose
    public String usedLeads;

    /**
     * Gson, and callers that fill fields by hand, use this no-argument constructor; every field
     * starts as null.
     */
    public RealtorNProptyManager() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a Parcel carries
     * values, not names, so swapping two reads would silently put, say, the email into phone.
     */
    protected RealtorNProptyManager(Parcel in) {
        userId = in.readString();
        accessToken = in.readString();
        fname = in.readString();
        lname = in.readString();
        email = in.readString();
        phone = in.readString();
        company = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        purchasedLeads = in.readString();
        usedLeads = in.readString();
    }

    public static final Creator<RealtorNProptyManager> CREATOR = new Creator<RealtorNProptyManager>() {
        @Override
        public RealtorNProptyManager createFromParcel(Parcel in) {
            return new RealtorNProptyManager(in);
        }

        @Override
        public RealtorNProptyManager[] newArray(int size) {
            return new RealtorNProptyManager[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field, in the order the Parcel constructor reads them; a null field is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(accessToken);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(company);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(purchasedLeads);
        dest.writeString(usedLeads);
    }
}
