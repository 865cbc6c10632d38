/*
 * Gson fills the listing facts from JSON keys, all as strings except the picture list and the
 * nested address object, and the class carries them between Android components as a Parcel. The
 * Parcel constructor reads exactly what writeToParcel writes, in the same order: nine strings,
 * then the image list, then the address as a nested Parcelable. isZillowPropertyFieldsAddressEmpty
 * lets callers decide from the parsed data whether the address is complete enough to use, by
 * running street, city, state and zip through one shared blank test.
 */
package com.mitenix.android.model.zillowhomeurlexit;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The facts read from a home's listing page: price, rooms, size, sale/rent status, description,
 * place, pictures and address.
 */
public class ZillowHomeLinkDataModel implements Parcelable {

    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("bedrooms")
    @Expose
    private String bedrooms;
    @SerializedName("bathrooms")
    @Expose
    private String bathrooms;
    /**
     * Kept as the text under the "sf" key, unparsed, like price and the room counts.
     */
    @SerializedName("sf")
    @Expose
    private String sf;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Coordinates are strings; code that maps them or measures distance must parse them and handle
     * null or malformed text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;
    @SerializedName("images")
    @Expose
    private List<String> images;
    /**
     * Filled from the JSON "address" object even though the field name differs; renaming the field
     * does not change the key.
     */
    @SerializedName("address")
    @Expose
    private ZillowHomeUrlAddress zillowHomeUrlAddress;

    public ZillowHomeLinkDataModel() {
    }

    protected ZillowHomeLinkDataModel(Parcel in) {
        price = in.readString();
        bedrooms = in.readString();
        bathrooms = in.readString();
        sf = in.readString();
        status = in.readString();
        description = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        mainImage = in.readString();
        // createStringArrayList pairs with writeStringList; a null list written as null comes back
        // as null, not as an empty list.
        images = in.createStringArrayList();
        // The class loader lets the Parcel rebuild the nested address from the class name that
        // writeParcelable stored; a null address comes back null.
        zillowHomeUrlAddress = in.readParcelable(ZillowHomeUrlAddress.class.getClassLoader());
    }

    public static final Creator<ZillowHomeLinkDataModel> CREATOR = new Creator<ZillowHomeLinkDataModel>() {
        @Override
        public ZillowHomeLinkDataModel createFromParcel(Parcel in) {
            return new ZillowHomeLinkDataModel(in);
        }

        @Override
        public ZillowHomeLinkDataModel[] newArray(int size) {
            return new ZillowHomeLinkDataModel[size];
        }
    };

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ZillowHomeUrlAddress getZillowHomeUrlAddress() {
        return zillowHomeUrlAddress;
    }

    public void setZillowHomeUrlAddress(ZillowHomeUrlAddress zillowHomeUrlAddress) {
        this.zillowHomeUrlAddress = zillowHomeUrlAddress;
    }

    /**
     * True when the listing gave no usable address: no address at all, or an empty street, city,
     * state or zip code.
     */
    public static boolean isZillowPropertyFieldsAddressEmpty(ZillowHomeLinkDataModel model) {
        // A missing model or a missing address counts as empty, so callers need no null check
        // before calling this.
        if (model == null || model.getZillowHomeUrlAddress() == null) {
            return true;
        }
        ZillowHomeUrlAddress address = model.getZillowHomeUrlAddress();
        // Stops at the first blank part: street "12 Oak St" with city "  " gives true without
        // looking at state or zip, while four non-blank parts give false.
        return isEmpty(address.getStreet()) || isEmpty(address.getCity())
                || isEmpty(address.getState()) || isEmpty(address.getZipcode());
    }

    /**
     * Because of trim, whitespace-only text counts as empty, so " ", "" and null are all blank.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(bedrooms);
        dest.writeString(bathrooms);
        dest.writeString(sf);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(mainImage);
        dest.writeStringList(images);
        // Hands off to ZillowHomeUrlAddress.writeToParcel with the same flags; it must stay last
        // to match the read order.
        dest.writeParcelable(zillowHomeUrlAddress, flags);
    }
}
