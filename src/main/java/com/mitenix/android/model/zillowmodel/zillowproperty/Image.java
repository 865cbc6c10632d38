/*
 * Holds the list of picture addresses; Gson maps the list from a "url" key, since no annotation
 * renames it. In a Parcel the list is written with writeTypedList and read with
 * createTypedArrayList using Url.CREATOR, so each Url is stored without its class name.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The picture list of a listing's property details.
 */
public class Image implements Parcelable {

    private ArrayList<Url> url;

    public Image() {
    }

    protected Image(Parcel in) {
        url = in.createTypedArrayList(Url.CREATOR);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public ArrayList<Url> getUrl() {
        return url;
    }

    public void setUrl(ArrayList<Url> url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(url);
    }
}
