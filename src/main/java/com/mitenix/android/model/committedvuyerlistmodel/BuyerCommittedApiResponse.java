/*
 * Gson-bound reply with a result string and the list read from the buyers key, which stays null if
 * that key is absent.
 */
package com.mitenix.android.model.committedvuyerlistmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyerCommittedApiResponse {

    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("buyers")
    @Expose
    public List<BuyerCommittedModel> buyersList = null;

}
