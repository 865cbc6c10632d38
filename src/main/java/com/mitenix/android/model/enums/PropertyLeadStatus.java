/*
 * Maps each lead status constant to a fixed integer code, one through five, which getType returns.
 */
package com.mitenix.android.model.enums;

public enum PropertyLeadStatus {

    serviceProvider(1),
    firstPaid(2),
    alreadyPaid(3),
    unpaid(4),
    committed(5);
    private int status;

    private PropertyLeadStatus(int status) {

        this.status = status;
    }

    public int getType() {
        return status;
    }
}
