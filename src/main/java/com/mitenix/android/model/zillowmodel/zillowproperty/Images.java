/*
 * Pairs the picture count with the Image that holds the addresses, both filled by Gson from
 * "count" and "image", and passes them between Android components as a Parcel.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pictures block of a listing's property details.
 */
public class Images implements Parcelable {

    /**
     * The count is whatever text the JSON gives; nothing checks it against the number of Url
     * entries in image.
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("image")
    @Expose
    private Image image;

    public Images() {
    }

    protected Images(Parcel in) {
        count = in.readString();
        // Image is read back as a nested Parcelable through its class loader, after count, to
        // match the write order; a null image comes back as null.
        image = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Creator<Images> CREATOR = new Creator<Images>() {
        @Override
        public Images createFromParcel(Parcel in) {
            return new Images(in);
        }

        @Override
        public Images[] newArray(int size) {
            return new Images[size];
        }
    };

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeParcelable(image, flags);
    }
}
