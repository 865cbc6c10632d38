/*
 * Top-level Gson target of a classification reply; callers step through product, classification
 * and response to reach the chosen class.
 */
package com.mitenix.android.model.backgroundinvestigation.classification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The root of a classification reply.
 */
public class BGC {

    @SerializedName("product")
    @Expose
    private Product product;

    public Product getProduct() {
        return product;
    }

}
