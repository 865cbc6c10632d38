/*
 * Model of the "BGC" object in a background-check reply. Keys that start with "-" map
 * attribute-style entries such as the order id and the schema fields through Gson.
 * BGInvestigationParser sets only product here, so these string fields stay null on objects it
 * builds.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BGC {

    /**
     * The leading "-" is part of the JSON key and must be kept for Gson to map it.
     */
    @SerializedName("-orderId")
    @Expose
    private String orderId;
    @SerializedName("-xmlns:xsi")
    @Expose
    private String xmlnsXsi;
    @SerializedName("-xsi:noNamespaceSchemaLocation")
    @Expose
    private String xsiNoNamespaceSchemaLocation;
    /**
     * The parser sets this only when the "BGC" object has a "product" key; otherwise it stays
     * null.
     */
    @SerializedName("product")
    @Expose
    private Product product;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

    public String getXsiNoNamespaceSchemaLocation() {
        return xsiNoNamespaceSchemaLocation;
    }

    public void setXsiNoNamespaceSchemaLocation(String xsiNoNamespaceSchemaLocation) {
        this.xsiNoNamespaceSchemaLocation = xsiNoNamespaceSchemaLocation;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

}
