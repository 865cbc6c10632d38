/*
 * Gson model that binds the "questions" JSON object of a continuation to a Questions_ instance.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Continuations {

    @SerializedName("questions")
    @Expose
    public Questions_ questions;

}
