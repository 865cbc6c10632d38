/*
 * Holds one device's identity, name, online status, stream credentials, capability string, type
 * and owner. For NVR devices it also carries an area id and a list of sub-devices. Each sub-device
 * is a nested record of channel number, id and name.
 */
package com.obravia.platform.api.domain;

import java.util.List;

/**
 * 设备信息 描述
 *
 *
 */
public class DeviceEntity
{
    /**
     * deviceId
     */
    public String deviceId;

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 设备在线状态
     */
    public int devStatus;

    /**
     * 设备流用户名
     */
    public String streamUser;

    /**
     * 设备流密码
     */
    public String streamPassword;

    /**
     * 设备的权限
     */
    public String devCap;

    /**
     * 设备类型
     * 1 摄像机
     * 2 NVR录像机
     */
    public int deviceType;

    /**
     * 设备
     */
    public int deviceOwner;

    /**
     * NVR 设备必要字段
     */
    public String areaId;

    /**
     * NVR子设备信息
     */
    public List<DevSubEntity> subEntities;

    public static class DevSubEntity
    {
        public int chnNum;

        public String deviceId;

        public String deviceName;
    }
}
