/*
 * Pairs a device id with an online state, where 0 is offline, 1 is online and 2 is sleep.
 */
package com.obravia.platform.api.domain;

/**
 * 设备在线状态
 */
public class DeviceStatus
{
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
    public static final int SLEEP = 2; //休眠

    public String deviceId;

    public int deviceStatus;

}
