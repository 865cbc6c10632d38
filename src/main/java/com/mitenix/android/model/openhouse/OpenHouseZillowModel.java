/*
 * Describes one listing for Gson and lets Android components pass it as a Parcelable. All listing
 * data is held as strings: address, coordinates, price, estimate, room counts, floor area,
 * description, status, open-house start and end, and image fields. Two local fields without
 * @Expose are added: isZillowProperty, which defaults to "1", and the int selectedItemPos.
 * Equality and hashing depend on zpid alone, so hash-based collections treat listings with the
 * same zpid as one entry.
 */
package com.mitenix.android.model.openhouse;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenHouseZillowModel implements Parcelable {

    public static final Parcelable.Creator<OpenHouseZillowModel> CREATOR = new Parcelable.Creator<OpenHouseZillowModel>() {
        @Override
        public OpenHouseZillowModel createFromParcel(Parcel source) {
            return new OpenHouseZillowModel(source);
        }

        @Override
        public OpenHouseZillowModel[] newArray(int size) {
            return new OpenHouseZillowModel[size];
        }
    };
    @Expose
    @SerializedName("zpid")
    public String zpid;
    @Expose
    @SerializedName("street")
    public String street;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("state")
    public String state;
    @Expose
    @SerializedName("zipcode")
    public String zipcode;
    @Expose
    @SerializedName("latitude")
    public String latitude;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("links")
    public String links;
    @Expose
    @SerializedName("zestimate")
    public String zestimate;
    @Expose
    @SerializedName("bedrooms")
    public String bedrooms;
    @Expose
    @SerializedName("bathrooms")
    public String bathrooms;

    @Expose
    @SerializedName("finishedSqFt")
    public String finishedSqFt;


    @Expose
    @SerializedName("homeDescription")
    public String homeDescription;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("updated")
    public String updated;

    @Expose
    @SerializedName("ohStartDate")
    public String ohStartDate;

    @Expose
    @SerializedName("ohEndDate")
    public String ohEndDate;

    @Expose
    @SerializedName("mainImage")
    public String mainImage;

    @Expose
    @SerializedName("images")
    public String images;

    /**
     * Starts as "1" whenever the no-argument constructor runs; parceling carries its current
     * value, whatever it is, across.
     */
    public String isZillowProperty = "1";

    /**
     * A plain int, so it is zero until set; it is also written to and read from the Parcel.
     */
    public int selectedItemPos;


    public OpenHouseZillowModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding or moving a field means changing both methods in step.
     */
    protected OpenHouseZillowModel(Parcel in) {
        this.zpid = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zipcode = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.price = in.readString();
        this.links = in.readString();
        this.zestimate = in.readString();
        this.bedrooms = in.readString();
        this.bathrooms = in.readString();
        this.finishedSqFt = in.readString();
        this.homeDescription = in.readString();
        this.status = in.readString();
        this.updated = in.readString();
        this.ohStartDate = in.readString();
        this.ohEndDate = in.readString();
        this.mainImage = in.readString();
        this.images = in.readString();
        this.isZillowProperty = in.readString();
        // Read as an int to match the writeInt at the end of writeToParcel; reading it as a string
        // would shift the data.
        this.selectedItemPos = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so comparing with null returns false here.
        if (!(obj instanceof OpenHouseZillowModel)) {
            return false;
        }
        OpenHouseZillowModel model = (OpenHouseZillowModel) obj;
        // Every comparison writes the other object's zpid to the log at error level.
        Log.e("Zillow model => ", " model = " + model.zpid);
        // Only zpid is compared; price, status and every other field play no part. This object's
        // zpid must be non-null for the call to succeed.
        return zpid.equals(model.zpid);
    }

    @Override
    public int hashCode() {

        // Hashes zpid alone, matching equals, so that equal listings land in the same hash bucket;
        // zpid must be non-null.
        return zpid.hashCode();
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor field by field, ending with the int
        // selectedItemPos.
        dest.writeString(this.zpid);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zipcode);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.price);
        dest.writeString(this.links);
        dest.writeString(this.zestimate);
        dest.writeString(this.bedrooms);
        dest.writeString(this.bathrooms);
        dest.writeString(this.finishedSqFt);
        dest.writeString(this.homeDescription);
        dest.writeString(this.status);
        dest.writeString(this.updated);
        dest.writeString(this.ohStartDate);
        dest.writeString(this.ohEndDate);
        dest.writeString(this.mainImage);
        dest.writeString(this.images);
        dest.writeString(this.isZillowProperty);
        dest.writeInt(this.selectedItemPos);
    }
}
