/*
 * Gson fills text and code from keys of those names; code is text, so a success test compares
 * strings, as in "0".equals(getCode()), which gives false rather than throwing on a null code.
 */
package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status of a listing-service address search: code "0" is success.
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
