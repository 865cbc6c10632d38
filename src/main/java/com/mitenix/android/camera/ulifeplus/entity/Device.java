package com.mitenix.android.camera.ulifeplus.entity;

import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.ulife.UlifeConnection;

import java.util.List;

/**
 * A camera of the account as the screens know it: the platform's facts (name, type, owner, online
 * state, stream password), the capability last read from the device, and the one connection to it.
 * deviceType: 1 IPC, 2 NVR, 3/4 VR. productType 2 is a doorbell (battery camera).
 */
public class Device implements Comparable<Device> {

    public String deviceUid;
    public String deviceName;
    public int deviceType = 1;
    public int productType = 1;
    public boolean isOwn = true;
    public boolean isOnline = true;
    public boolean isSuportCloud;
    /** NVR channel count; 9 once the channels have been made. */
    public int createChn;
    public List<DeviceEntity.DevSubEntity> subDevList;

    private boolean isPlatDevOnline;
    private String streamUser = "admin";
    private String streamPsw = "";
    private boolean isPushMsgOpen = true;
    private boolean pushDoorCallingEnable = true;
    private int camSwitchStatus = 1;
    private DevCap devCap;
    private Connection connection;

    public Device(String uid) {
        this.deviceUid = uid;
    }

    /**
     * The connection to the device, made on first use.
     */
    public synchronized Connection getConnection() {
        if (connection == null) {
            connection = new UlifeConnection(deviceUid, streamUser, streamPsw, isPushMsgOpen);
            connection.setPlatDevOnline(isPlatDevOnline);
            connection.init();
        }
        return connection;
    }

    public void setStreamUser(String streamUser) {
        if (streamUser != null) {
            this.streamUser = streamUser;
        }
    }

    public String getStreamPsw() {
        return streamPsw;
    }

    public void setStreamPsw(String streamPsw) {
        this.streamPsw = streamPsw == null ? "" : streamPsw;
    }

    public boolean isPlatDevOnline() {
        return isPlatDevOnline;
    }

    public void setPlatDevOnline(boolean platDevOnline) {
        isPlatDevOnline = platDevOnline;
        if (connection != null) {
            connection.setPlatDevOnline(platDevOnline);
        }
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setCreateChn(int createChn) {
        this.createChn = createChn;
    }

    public boolean isPushMsgOpen() {
        return isPushMsgOpen;
    }

    /**
     * Also kept in the preferences DeviceManager.isPushEnable reads, which the push receiver and
     * the next device list go by.
     */
    public void setPushMsgOpen(boolean open) {
        isPushMsgOpen = open;
        DeviceManager.updatePushEnable(deviceUid, open);
        if (connection != null) {
            connection.setPushEnable(open);
        }
    }

    public boolean getPushDoorCallingEnable() {
        return pushDoorCallingEnable;
    }

    public void setPushDoorCallingEnable(boolean enable) {
        pushDoorCallingEnable = enable;
    }

    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int status) {
        camSwitchStatus = status;
    }

    public DevCap getDevCap() {
        return devCap;
    }

    public void saveDevCap(DevCap cap) {
        devCap = cap;
    }

    public void clearDevCap() {
        devCap = null;
    }

    /**
     * The list order: own devices first, then by name.
     */
    @Override
    public int compareTo(Device other) {
        if (isOwn != other.isOwn) {
            return isOwn ? -1 : 1;
        }
        String name = deviceName == null ? "" : deviceName;
        String otherName = other.deviceName == null ? "" : other.deviceName;
        int byName = name.compareToIgnoreCase(otherName);
        return byName != 0 ? byName : String.valueOf(deviceUid).compareTo(String.valueOf(other.deviceUid));
    }

    @Override
    public String toString() {
        return "Device{deviceUid='" + deviceUid + "', deviceName='" + deviceName + "', deviceType=" + deviceType
                + ", productType=" + productType + ", isOwn=" + isOwn + ", isPlatDevOnline=" + isPlatDevOnline
                + ", isSuportCloud=" + isSuportCloud + ", createChn=" + createChn + "}";
    }
}
