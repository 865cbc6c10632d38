/*
 * Gson model for the "result" block: an action string, a detail string and a list of issue strings
 * that stays null when the key is missing.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("issues")
    @Expose
    public List<String> issues = null;

}
