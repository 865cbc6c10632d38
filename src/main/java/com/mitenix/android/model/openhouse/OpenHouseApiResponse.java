/*
 * Holds an open-house API response for Gson and lets Android components pass it as a Parcelable.
 * The response has a result string, a list of OpenHouseZillowModel listings from "zillowList" and
 * a list of city names from "cities". Only the result and the listing list have accessors;
 * cityList is reached directly as a public field.
 */
package com.mitenix.android.model.openhouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OpenHouseApiResponse implements Parcelable {

    public static final Parcelable.Creator<OpenHouseApiResponse> CREATOR = new Parcelable.Creator<OpenHouseApiResponse>() {
        @Override
        public OpenHouseApiResponse createFromParcel(Parcel source) {
            return new OpenHouseApiResponse(source);
        }

        @Override
        public OpenHouseApiResponse[] newArray(int size) {
            return new OpenHouseApiResponse[size];
        }
    };
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("zillowList")
    private List<OpenHouseZillowModel> openHouseZillowModelList = null;

    @SerializedName("cities")
    public ArrayList<String> cityList;


    public OpenHouseApiResponse() {
    }

    /**
     * Reads in the same order writeToParcel writes: result, the list, then the cities.
     */
    protected OpenHouseApiResponse(Parcel in) {
        this.result = in.readString();
        // A fresh list is created before readList fills it, so this field is never null after
        // unparceling, even if a null list was written.
        this.openHouseZillowModelList = new ArrayList<>();
        // Elements are resolved with OpenHouseZillowModel's class loader, so that each entry is
        // rebuilt through its CREATOR.
        in.readList(this.openHouseZillowModelList, OpenHouseZillowModel.class.getClassLoader());
        // createStringArrayList returns null if a null city list was written.
        this.cityList = in.createStringArrayList();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<OpenHouseZillowModel> getOpenHouseZillowModelList() {
        return openHouseZillowModelList;
    }

    public void setOpenHouseZillowModelList(List<OpenHouseZillowModel> openHouseZillowModelList) {
        this.openHouseZillowModelList = openHouseZillowModelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        // writeList records each element's type along with its data, and readList in the
        // constructor relies on that record.
        dest.writeList(this.openHouseZillowModelList);
        dest.writeStringList(this.cityList);
    }
}
