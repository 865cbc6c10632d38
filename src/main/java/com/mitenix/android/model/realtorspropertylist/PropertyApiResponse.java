/*
 * Acts as the envelope for a property-list server response, deserialized by Gson. It holds status
 * text in message and result, a property list under "data", a list under "zillowList" and a list
 * of city names under "cities". Any list whose key is absent or null in the JSON stays null, so
 * callers must check for null before iterating. The class is not Parcelable and serves only as a
 * deserialization target.
 */
package com.mitenix.android.model.realtorspropertylist;

import com.mitenix.android.model.openhouse.OpenHouseZillowModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PropertyApiResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("data")
    private List<PropertiesInfoModel> propertyListModel = null;

    @Expose
    @SerializedName("zillowList")
    private List<OpenHouseZillowModel> openHouseZillowModelList = null;

    public List<OpenHouseZillowModel> getOpenHouseZillowModelList() {
        return openHouseZillowModelList;
    }

    public void setOpenHouseZillowModelList(List<OpenHouseZillowModel> openHouseZillowModelList) {
        this.openHouseZillowModelList = openHouseZillowModelList;
    }

    @SerializedName("cities")
    public ArrayList<String> cityList;

    public ArrayList<String> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<String> cityList) {
        this.cityList = cityList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<PropertiesInfoModel> getPropertyListModel() {
        return propertyListModel;
    }

    public void setPropertyListModel(List<PropertiesInfoModel> propertyListModel) {
        this.propertyListModel = propertyListModel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
