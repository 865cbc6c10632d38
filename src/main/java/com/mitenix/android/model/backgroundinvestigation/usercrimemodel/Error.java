/*
 * One error entry of a background-check reply as Gson reads it: a code and a text, both kept as
 * strings. It shares its simple name with java.lang.Error, so in this package a bare Error means
 * this class.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error the background-check host reports: its code and text.
 */
public class Error {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("content")
    @Expose
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
