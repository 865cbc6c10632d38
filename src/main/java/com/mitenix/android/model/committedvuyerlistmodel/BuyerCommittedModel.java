/*
 * Carries one committed buyer as a Gson target and as a Parcelable that can be passed between
 * screens. Its fields hold contact data and the property of the buyer's last activity. The Parcel
 * constructor reads the fifteen strings in exactly the order writeToParcel writes them, and
 * Android rebuilds the object through CREATOR. Every field is public and has no getter, so callers
 * read and write the fields directly.
 */
package com.mitenix.android.model.committedvuyerlistmodel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer committed to the realtor, with the property of their last activity.
 */
public class BuyerCommittedModel implements Parcelable {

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
    @SerializedName("dialCode")
    @Expose
    public String dialCode;
    @SerializedName("phone")
    @Expose
    public String phone;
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
    @SerializedName("propertyId")
    @Expose
    public String propertyId;
    @SerializedName("propertyAddress")
    @Expose
    public String propertyAddress;
    @SerializedName("propertyNickName")
    @Expose
    public String propertyNickName;
    @SerializedName("lastActivity")
    @Expose
    public String lastActivity;

    /**
     * Leaves every field null; used when the object is built by hand, and used by Gson, which
     * prefers a no-argument constructor.
     */
    public BuyerCommittedModel() {
    }

    /**
     * Each readString must match the writeString at the same position in writeToParcel. A field
     * added to only one of them shifts every later value into the wrong field. Null strings come
     * back as null.
     */
    protected BuyerCommittedModel(Parcel in) {
        userId = in.readString();
        accessToken = in.readString();
        fname = in.readString();
        lname = in.readString();
        email = in.readString();
        dialCode = in.readString();
        phone = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        propertyId = in.readString();
        propertyAddress = in.readString();
        propertyNickName = in.readString();
        lastActivity = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<BuyerCommittedModel> CREATOR = new Creator<BuyerCommittedModel>() {
        @Override
        public BuyerCommittedModel createFromParcel(Parcel in) {
            return new BuyerCommittedModel(in);
        }

        @Override
        public BuyerCommittedModel[] newArray(int size) {
            return new BuyerCommittedModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout read back by the constructor: userId is first and
        // lastActivity is fifteenth.
        dest.writeString(userId);
        dest.writeString(accessToken);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(email);
        dest.writeString(dialCode);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(propertyId);
        dest.writeString(propertyAddress);
        dest.writeString(propertyNickName);
        dest.writeString(lastActivity);
    }
}
