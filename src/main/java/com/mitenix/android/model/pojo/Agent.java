/*
 * Carries one sales agent record as a Gson target and as a Parcelable passed between screens.
 * Thirteen public strings come from camelCase JSON keys. selectedItemPos is the one int; it has no
 * annotation but is written to the parcel too, so it survives the trip. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.mitenix.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sales agent as the admin lists and edits them. selectedItemPos is the list row the app marks.
 */
public class Agent implements Parcelable {

    @SerializedName("userId")
    @Expose
    public String userId;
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
    @SerializedName("password")
    @Expose
    public String password;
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
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("zipcode")
    @Expose
    public String zipcode;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    /**
     * Defaults to 0 until set; a Gson instance with the default setup reads and writes it under
     * its field name.
     */
    public int selectedItemPos;

    public Agent() {
    }

    protected Agent(Parcel in) {
        userId = in.readString();
        fname = in.readString();
        lname = in.readString();
        email = in.readString();
        phone = in.readString();
        password = in.readString();
        company = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zipcode = in.readString();
        agentCode = in.readString();
        // Read last as an int to match the final writeInt; the thirteen strings before it must
        // keep the order of their writes.
        selectedItemPos = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name when it unparcels an Agent.
     */
    public static final Creator<Agent> CREATOR = new Creator<Agent>() {
        @Override
        public Agent createFromParcel(Parcel in) {
            return new Agent(in);
        }

        @Override
        public Agent[] newArray(int size) {
            return new Agent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(company);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(zipcode);
        dest.writeString(agentCode);
        // The int goes after agentCode here, and the constructor reads it after agentCode.
        dest.writeInt(selectedItemPos);
    }
}
