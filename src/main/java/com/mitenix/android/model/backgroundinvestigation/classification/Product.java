/*
 * Link from the reply root to its classification object; each link in this chain is null when its
 * JSON key is missing.
 */
package com.mitenix.android.model.backgroundinvestigation.classification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product block of a classification reply.
 */
public class Product {

    @SerializedName("classification")
    @Expose
    private Classification classification;

    public Classification getClassification() {
        return classification;
    }

}
