/*
 * Gson fills text and code from keys of those names; since code is a string, compare it as
 * "0".equals(getCode()), so a missing code reads as failure instead of throwing.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status of a listing-service reply: code "0" is success, text says why otherwise.
 */
public class Message {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("code")
    @Expose
    private String code;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
