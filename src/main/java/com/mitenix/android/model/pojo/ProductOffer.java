/*
 * Holds one product or offer entry that Gson fills from the JSON keys named in the annotations,
 * plus two extra fields, quantityVal and isProductSelected, that carry no Gson annotations. The
 * class is Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must walk the same eleven fields in the same order. Equality and hashing depend on
 * id alone.
 */
package com.mitenix.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductOffer implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("leads")
    public String leads;

    @Expose
    @SerializedName("editable")
    public String editable;

    @Expose
    @SerializedName("is_product")
    public String isProduct;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("item_price")
    public String item_price;

    public String quantityVal;

    public String isProductSelected;

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof ProductOffer)) {
            return false;
        }
        ProductOffer productOffer = (ProductOffer) obj;
        // Only id is compared, so two offers with the same id but different quantityVal are equal,
        // and a list's contains or remove treats them as one. A null id on this object throws
        // NullPointerException, and any non-ProductOffer argument returns false.
        return id.equals(productOffer.id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing id alone, and likewise throws if id is null.
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings are written in this order, and the Parcel constructor must read them back
        // in exactly the same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.leads);
        dest.writeString(this.editable);
        dest.writeString(this.isProduct);
        dest.writeString(this.price);
        dest.writeString(this.image);
        dest.writeString(this.description);
        dest.writeString(this.item_price);
        dest.writeString(this.quantityVal);
        dest.writeString(this.isProductSelected);

    }

    public ProductOffer() {
    }

    /**
     * Reads fields in write order. Swapping any two lines would silently shift values into the
     * wrong fields, because Parcel strings carry no names.
     */
    protected ProductOffer(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.leads = in.readString();
        this.editable = in.readString();
        this.isProduct = in.readString();
        this.price = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.item_price = in.readString();
        this.quantityVal = in.readString();
        this.isProductSelected = in.readString();

    }

    public static final Parcelable.Creator<ProductOffer> CREATOR = new Parcelable.Creator<ProductOffer>() {
        @Override
        public ProductOffer createFromParcel(Parcel source) {
            return new ProductOffer(source);
        }

        @Override
        public ProductOffer[] newArray(int size) {
            return new ProductOffer[size];
        }
    };
}
