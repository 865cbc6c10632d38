/*
 * Gson model that splits an identity check response into its result, output, continuations and
 * meta JSON objects, each bound to its own class.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdentityBackgroundCheckModel {

    @SerializedName("result")
    @Expose
    public Result result;
    @SerializedName("output")
    @Expose
    public Outputs output;
    @SerializedName("continuations")
    @Expose
    public Continuations continuations;
    @SerializedName("meta")
    @Expose
    public Meta meta;

}
