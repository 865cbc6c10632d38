/*
 * Holds an installer API response for Gson and lets Android components pass it as a Parcelable.
 * The response is a result string plus a list of AddInstallerModel entries read from the "data"
 * key. writeToParcel writes the result and then the list. The Parcel constructor reads them back
 * in that same order through AddInstallerModel.CREATOR, so the two methods must change together.
 */
package com.mitenix.android.model.installer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddInstallerApiResponse implements Parcelable {

    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * this class.
     */
    public static final Parcelable.Creator<AddInstallerApiResponse> CREATOR = new Parcelable.Creator<AddInstallerApiResponse>() {
        @Override
        public AddInstallerApiResponse createFromParcel(Parcel source) {
            return new AddInstallerApiResponse(source);
        }

        @Override
        public AddInstallerApiResponse[] newArray(int size) {
            return new AddInstallerApiResponse[size];
        }
    };
    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("data")
    private List<AddInstallerModel> addInstallerModelList = null;

    public AddInstallerApiResponse() {
    }

    protected AddInstallerApiResponse(Parcel in) {
        this.result = in.readString();
        // createTypedArrayList returns null when a null list was written, so a missing list comes
        // back as null after the round trip.
        this.addInstallerModelList = in.createTypedArrayList(AddInstallerModel.CREATOR);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AddInstallerModel> getAddInstallerModelList() {
        return addInstallerModelList;
    }

    public void setAddInstallerModelList(List<AddInstallerModel> addInstallerModelList) {
        this.addInstallerModelList = addInstallerModelList;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeTypedList(this.addInstallerModelList);
    }
}
