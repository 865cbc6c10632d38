/*
 * Envelope for a home-link reply: Gson deserializes the "data" object into a
 * ZillowHomeLinkDataModel and "result" into a string. It is also Parcelable, writing the nested
 * model first and then result, and the parcel constructor reads them back in that same order.
 * Adding a field means appending it at the same position on both sides.
 */
package com.mitenix.android.model.zillowhomeurlexit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZillowHomeLinkModel implements Parcelable {
    @SerializedName("data")
    @Expose
    private ZillowHomeLinkDataModel zillowHomeLinkDataModel;
    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ZillowHomeLinkDataModel getZillowHomeLinkDataModel() {
        return zillowHomeLinkDataModel;
    }

    public void setZillowHomeLinkDataModel(ZillowHomeLinkDataModel zillowHomeLinkDataModel) {
        this.zillowHomeLinkDataModel = zillowHomeLinkDataModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents. A null data model
        // is written as a null marker and comes back as null.
        dest.writeParcelable(this.zillowHomeLinkDataModel, flags);
        dest.writeString(this.result);
    }

    public ZillowHomeLinkModel() {
    }

    protected ZillowHomeLinkModel(Parcel in) {
        // The class's own loader lets readParcelable resolve ZillowHomeLinkDataModel.
        // Unmarshalling relies on that class supplying its own CREATOR.
        this.zillowHomeLinkDataModel = in.readParcelable(ZillowHomeLinkDataModel.class.getClassLoader());
        this.result = in.readString();
    }

    /**
     * Android requires this public static CREATOR to rebuild the model from a parcel or to
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<ZillowHomeLinkModel> CREATOR = new Parcelable.Creator<ZillowHomeLinkModel>() {
        @Override
        public ZillowHomeLinkModel createFromParcel(Parcel source) {
            return new ZillowHomeLinkModel(source);
        }

        @Override
        public ZillowHomeLinkModel[] newArray(int size) {
            return new ZillowHomeLinkModel[size];
        }
    };
}
