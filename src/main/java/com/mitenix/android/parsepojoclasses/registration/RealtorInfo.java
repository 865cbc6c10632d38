/*
 * Holds the realtor-side data of a property. Gson fills it from the server's JSON keys, and
 * Android passes it between components as a Parcelable. The parcel constructor reads the nine
 * strings in exactly the order writeToParcel writes them, so the two lists must change together.
 * Only requestId and associates have setters, and buyerAddress is a public field, so these three
 * are the only values code can change after parsing.
 */
package com.mitenix.android.parsepojoclasses.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The realtor's part of a property as the server sends it with the property: the realtor's
 * address and phone, the pending access request, the lock of the property and the associates
 * to tell; buyerAddress is set by the buyer's app before the object is sent back.
 */
public class RealtorInfo implements Parcelable {

    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("phone")
    private String phone;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("ttlock_id")
    private String ttlockId;
    @SerializedName("ttlock_username")
    private String ttlockUsername;
    @SerializedName("ttlock_pwd")
    private String ttlockPwd;
    @SerializedName("associates")
    private String associates;
    @SerializedName("buyerAddress")
    public String buyerAddress;

    public RealtorInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later string into the wrong field.
     */
    protected RealtorInfo(Parcel in) {
        address = in.readString();
        address2 = in.readString();
        phone = in.readString();
        requestId = in.readString();
        ttlockId = in.readString();
        ttlockUsername = in.readString();
        ttlockPwd = in.readString();
        associates = in.readString();
        buyerAddress = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTtlockId() {
        return ttlockId;
    }

    public String getTtlockUsername() {
        return ttlockUsername;
    }

    public String getTtlockPwd() {
        return ttlockPwd;
    }

    public void setAssociates(String associates) {
        this.associates = associates;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(address2);
        dest.writeString(phone);
        dest.writeString(requestId);
        dest.writeString(ttlockId);
        dest.writeString(ttlockUsername);
        dest.writeString(ttlockPwd);
        dest.writeString(associates);
        dest.writeString(buyerAddress);
    }

    /**
     * Android finds this field by its name to rebuild the object from a parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<RealtorInfo> CREATOR = new Creator<RealtorInfo>() {
        @Override
        public RealtorInfo createFromParcel(Parcel in) {
            return new RealtorInfo(in);
        }

        @Override
        public RealtorInfo[] newArray(int size) {
            return new RealtorInfo[size];
        }
    };
}
