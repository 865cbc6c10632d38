/*
 * Top-level wrapper that Gson fills from the USOneSearch key. The capitalised JSON name reaches
 * the field only through the annotation.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("USOneSearch")
    @Expose
    private USOneSearch uSOneSearch;

    public USOneSearch getUSOneSearch() {
        return uSOneSearch;
    }

    public void setUSOneSearch(USOneSearch uSOneSearch) {
        this.uSOneSearch = uSOneSearch;
    }

}
