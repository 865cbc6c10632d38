package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Parcelable {


    @SerializedName("pageViewCount")
    @Expose
    private PageViewCount pageViewCount;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("images")
    @Expose
    private Images images;
    @SerializedName("homeDescription")
    @Expose
    private String homeDescription;
    @SerializedName("links")
    @Expose
    private Links links;
    @SerializedName("editedFacts")
    @Expose
    private EditedFacts editedFacts;
    @SerializedName("whatOwnerLoves")
    @Expose
    private String whatOwnerLoves;
    @SerializedName("zpid")
    @Expose
    private String zpid;

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Gets page view count.
     *
     * @return the page view count
     */
    public PageViewCount getPageViewCount() {
        return pageViewCount;
    }

    /**
     * Sets page view count.
     *
     * @param pageViewCount the page view count
     */
    public void setPageViewCount(PageViewCount pageViewCount) {
        this.pageViewCount = pageViewCount;
    }

    /**
     * Gets address.
     *
     * @return the address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Sets address.
     *
     * @param address the address
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Gets images.
     *
     * @return the images
     */
    public Images getImages() {
        return images;
    }

    /**
     * Sets images.
     *
     * @param images the images
     */
    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * Gets home description.
     *
     * @return the home description
     */
    public String getHomeDescription() {
        return homeDescription;
    }

    /**
     * Sets home description.
     *
     * @param homeDescription the home description
     */
    public void setHomeDescription(String homeDescription) {
        this.homeDescription = homeDescription;
    }

    /**
     * Gets links.
     *
     * @return the links
     */
    public Links getLinks() {
        return links;
    }

    /**
     * Sets links.
     *
     * @param links the links
     */
    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * Gets edited facts.
     *
     * @return the edited facts
     */
    public EditedFacts getEditedFacts() {
        return editedFacts;
    }

    /**
     * Sets edited facts.
     *
     * @param editedFacts the edited facts
     */
    public void setEditedFacts(EditedFacts editedFacts) {
        this.editedFacts = editedFacts;
    }

    /**
     * Gets what owner loves.
     *
     * @return the what owner loves
     */
    public String getWhatOwnerLoves() {
        return whatOwnerLoves;
    }

    /**
     * Sets what owner loves.
     *
     * @param whatOwnerLoves the what owner loves
     */
    public void setWhatOwnerLoves(String whatOwnerLoves) {
        this.whatOwnerLoves = whatOwnerLoves;
    }

    /**
     * Gets zpid.
     *
     * @return the zpid
     */
    public String getZpid() {
        return zpid;
    }

    /**
     * Sets zpid.
     *
     * @param zpid the zpid
     */
    public void setZpid(String zpid) {
        this.zpid = zpid;
    }

    public Response() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly: three objects, the description, two
     * more objects, then whatOwnerLoves, zpid and price. Any new field must go at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, so Address, Images and Links must
        // implement Parcelable. Null values come back as null.
        dest.writeParcelable(this.pageViewCount, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.images, flags);
        dest.writeString(this.homeDescription);
        dest.writeParcelable(this.links, flags);
        dest.writeParcelable(this.editedFacts, flags);
        dest.writeString(this.whatOwnerLoves);
        dest.writeString(this.zpid);
        dest.writeString(this.price);
    }

    protected Response(Parcel in) {
        // Each nested read passes that class's loader so the type recorded in the Parcel can be
        // resolved.
        this.pageViewCount = in.readParcelable(PageViewCount.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.images = in.readParcelable(Images.class.getClassLoader());
        this.homeDescription = in.readString();
        this.links = in.readParcelable(Links.class.getClassLoader());
        this.editedFacts = in.readParcelable(EditedFacts.class.getClassLoader());
        this.whatOwnerLoves = in.readString();
        this.zpid = in.readString();
        this.price = in.readString();
    }

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
