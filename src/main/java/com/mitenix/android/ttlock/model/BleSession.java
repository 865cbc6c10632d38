package com.mitenix.android.ttlock.model;

import com.mitenix.android.ttlock.enumtype.Operation;

/**
 * The pending Bluetooth operation and the lock it is meant for, read when the connection is up.
 */
public class BleSession {
    private Operation operation;
    private String lockmac;

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public String getLockmac() {
        return lockmac;
    }

    public void setLockmac(String lockmac) {
        this.lockmac = lockmac;
    }
}
