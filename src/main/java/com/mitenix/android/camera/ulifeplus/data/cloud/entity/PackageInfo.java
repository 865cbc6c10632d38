package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A cloud-storage plan: its id, price (and price before discount), how long the service runs and
 * how many days recordings are kept.
 */
public class PackageInfo implements Serializable {

    private String planId;
    private String price;
    private String originalPrice;
    private String serviceLife;
    private String dataLife;

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public String getDataLife() {
        return dataLife;
    }
}
