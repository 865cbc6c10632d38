/*
 * Describes one visitor or lead record for a property. Gson fills it from JSON covering request
 * ids, visit dates, contact and address details, license, access token, visit count, unit and lead
 * status. Five more public fields have no Gson annotations: propertyId, propertyAddress,
 * isLeadReportHeader, uniqueLeads and mVisitorPropertyAddress. All of these are also parceled, so
 * they survive passing between components. writeToParcel and the Parcel constructor move 26
 * values, and both must keep one shared order.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyVisitor implements Parcelable {


    /**
     * With the alternate name, Gson accepts either "request_id" or "requestId" from the server and
     * fills the same field.
     */
    @SerializedName(value = "request_id", alternate = {"requestId"})
    @Expose
    public String requestId;

    @SerializedName("buyer_id")
    @Expose
    public String buyerId;

    @SerializedName("req_date")
    @Expose
    public String reqDate;

    @SerializedName("exit_date")
    @Expose
    public String exitDate;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("fname")
    @Expose
    public String fname;

    @SerializedName("lname")
    @Expose
    public String lname;


    @SerializedName("dial_code")
    @Expose
    public String dialCode;


    @SerializedName("phone")
    @Expose
    public String phone;

    @SerializedName("company")
    @Expose
    public String company;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("address")
    @Expose
    public String address;


    @SerializedName("city")
    @Expose
    public String city;


    @SerializedName("state")
    @Expose
    public String state;


    @SerializedName("country")
    @Expose
    public String country;


    @SerializedName("zipcode")
    @Expose
    public String zipcode;


    @SerializedName("license")
    @Expose
    public String license;


    @SerializedName("access_token")
    @Expose
    public String accessToken;

    @SerializedName("visits")
    @Expose
    public String visits;

    /**
     * The JSON key "unit" maps to propertyUnit, so that name must be used when reading or writing
     * this value.
     */
    @SerializedName("unit")
    @Expose
    public String propertyUnit;

    /**
     * Because this is a boxed Integer, a missing "leadStatus" key leaves null rather than 0, and
     * the parcel code keeps that null.
     */
    @SerializedName("leadStatus")
    @Expose
    public Integer leadStatus;

    //to store property info
    public String propertyId;
    public String propertyAddress;

    /**
     * As a primitive, this defaults to false and is not filled from JSON.
     */
    public boolean isLeadReportHeader;
    public String uniqueLeads;
    public String mVisitorPropertyAddress;

    public PropertyVisitor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are 24 strings, one nullable Integer and one boolean byte, written in a fixed
        // order that the Parcel constructor mirrors line for line.
        dest.writeString(this.requestId);
        dest.writeString(this.buyerId);
        dest.writeString(this.reqDate);
        dest.writeString(this.exitDate);
        dest.writeString(this.type);
        dest.writeString(this.fname);
        dest.writeString(this.lname);
        dest.writeString(this.dialCode);
        dest.writeString(this.phone);
        dest.writeString(this.company);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.zipcode);
        dest.writeString(this.license);
        dest.writeString(this.accessToken);
        dest.writeString(this.visits);
        dest.writeString(this.propertyUnit);
        // writeValue tags the value's type and can store null, which writeInt cannot. readValue
        // then restores either the Integer or null.
        dest.writeValue(this.leadStatus);
        dest.writeString(this.propertyId);
        dest.writeString(this.propertyAddress);
        // Parcel here gets no boolean write, so the flag is stored as byte 1 or 0. It reads back
        // as true for any non-zero byte.
        dest.writeByte(this.isLeadReportHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.uniqueLeads);
        dest.writeString(this.mVisitorPropertyAddress);
    }

    /**
     * Fields are read in write order. Adding a field means inserting its read and write at
     * matching positions, or every later value shifts into the wrong field.
     */
    protected PropertyVisitor(Parcel in) {
        this.requestId = in.readString();
        this.buyerId = in.readString();
        this.reqDate = in.readString();
        this.exitDate = in.readString();
        this.type = in.readString();
        this.fname = in.readString();
        this.lname = in.readString();
        this.dialCode = in.readString();
        this.phone = in.readString();
        this.company = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.zipcode = in.readString();
        this.license = in.readString();
        this.accessToken = in.readString();
        this.visits = in.readString();
        this.propertyUnit = in.readString();
        // readValue returns Object, so it is cast back to Integer. The Integer class loader is
        // passed as readValue requires a loader argument.
        this.leadStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.propertyId = in.readString();
        this.propertyAddress = in.readString();
        this.isLeadReportHeader = in.readByte() != 0;
        this.uniqueLeads = in.readString();
        this.mVisitorPropertyAddress = in.readString();
    }

    public static final Creator<PropertyVisitor> CREATOR = new Creator<PropertyVisitor>() {
        @Override
        public PropertyVisitor createFromParcel(Parcel source) {
            return new PropertyVisitor(source);
        }

        @Override
        public PropertyVisitor[] newArray(int size) {
            return new PropertyVisitor[size];
        }
    };
}
