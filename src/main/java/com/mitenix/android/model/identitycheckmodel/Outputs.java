/*
 * Gson model that binds the "questions" JSON object of the output block to a Questions instance.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Outputs {

    @SerializedName("questions")
    @Expose
    public Questions questions;

}
