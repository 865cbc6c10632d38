/*
 * Gson-bound response carrying a secureKey string, a Detail and an Errors object; any absent key
 * leaves its field null. It is a separate class from the zillowproperty Response that
 * CustomZillowParser builds.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("secureKey")
    @Expose
    private String secureKey;
    @SerializedName("detail")
    @Expose
    private Detail detail;
    @SerializedName("errors")
    @Expose
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

}
