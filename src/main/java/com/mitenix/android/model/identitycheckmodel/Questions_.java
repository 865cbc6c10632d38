/*
 * Gson model for continuation questions, carrying a url, instruction text and a Template that
 * holds an answers map and a token.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Questions_ {

    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("instructions")
    @Expose
    public String instructions;
    @SerializedName("template")
    @Expose
    public Template template;

}
