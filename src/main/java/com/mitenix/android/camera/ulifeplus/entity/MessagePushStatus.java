/*
 * Pairs a device id with a push on/off flag; the id is fixed at construction, and only the flag
 * can change later, through setStatus.
 */
package com.mitenix.android.camera.ulifeplus.entity;

/**
 * Whether the platform pushes the alarms of one device.
 */
public class MessagePushStatus {

    private String deviceId;
    private boolean status;

    public MessagePushStatus(String deviceId, boolean status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
