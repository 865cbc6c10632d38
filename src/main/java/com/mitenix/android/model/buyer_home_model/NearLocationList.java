/*
 * Gson-bound list response: a result string plus the entries read from the data key.
 */
package com.mitenix.android.model.buyer_home_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearLocationList {
    @SerializedName("result")
    @Expose
    private String result;
    /**
     * The JSON key is data while the field has a longer name, so the annotation must stay for
     * binding. The list is null, not empty, when data is missing.
     */
    @SerializedName("data")
    @Expose
    private List<NearLocationDataModel> nearLocationDataModelList = null;

    public List<NearLocationDataModel> getNearLocationDataModelList() {
        return nearLocationDataModelList;
    }

    public void setNearLocationDataModelList(List<NearLocationDataModel> nearLocationDataModelList) {
        this.nearLocationDataModelList = nearLocationDataModelList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


}
