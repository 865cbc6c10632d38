/*
 * Holds one installer or realtor record with ids, an access token, a name, contact data and
 * address fields. Gson fills the private fields from snake_case keys, and getters and setters
 * expose each field without checks. Parcelable support writes all thirteen strings in a fixed
 * order, so the object can be handed between screens and rebuilt through CREATOR.
 */
package com.mitenix.android.model.installer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An installer of a realtor (or, in an installer's list, a realtor the installer works for).
 */
public class AddInstallerModel implements Parcelable {

    /**
     * The JSON keys here are snake_case ("installer_id", "realtor_id", "access_token",
     * "dial_code") while the Java names are camelCase. The annotation alone ties them, so renaming
     * a field leaves the JSON mapping intact.
     */
    @SerializedName("installer_id")
    @Expose
    private String installerId;
    /**
     * Any field whose key is missing from a reply stays null after parsing.
     */
    @SerializedName("realtor_id")
    @Expose
    private String realtorId;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("dial_code")
    @Expose
    private String dialCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;

    /**
     * Leaves all fields null; used when a record is built field by field through the setters.
     */
    public AddInstallerModel() {
    }

    /**
     * Reads thirteen strings in the order writeToParcel writes them: the ids and token, then the
     * name and contact fields, then the address down to zipcode. A field added to only one of the
     * two methods shifts every later value by one slot.
     */
    protected AddInstallerModel(Parcel in) {
        installerId = in.readString();
        realtorId = in.readString();
        accessToken = in.readString();
        fname = in.readString();
        lname = in.readString();
        email = in.readString();
        dialCode = in.readString();
        phone = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zipcode = in.readString();
    }

    /**
     * Must remain a public static field named CREATOR so Parcel can find it. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<AddInstallerModel> CREATOR = new Creator<AddInstallerModel>() {
        @Override
        public AddInstallerModel createFromParcel(Parcel in) {
            return new AddInstallerModel(in);
        }

        @Override
        public AddInstallerModel[] newArray(int size) {
            return new AddInstallerModel[size];
        }
    };

    /**
     * Getters return the stored value as is, including null, and setters accept any string.
     */
    public String getInstallerId() {
        return installerId;
    }

    public void setInstallerId(String installerId) {
        this.installerId = installerId;
    }

    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's order exactly; for example, country comes after state and
        // before zipcode in both.
        dest.writeString(installerId);
        dest.writeString(realtorId);
        dest.writeString(accessToken);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(email);
        dest.writeString(dialCode);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(zipcode);
    }
}
