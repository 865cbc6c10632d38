/*
 * Gson model holding the text of a single answer, read from the "text" JSON key.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("text")
    @Expose
    public String text;

}
