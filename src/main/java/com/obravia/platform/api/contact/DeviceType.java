/*
 * Integer device-kind codes. VR and VR360 both equal 3, so a comparison against either constant
 * matches the same devices.
 */
package com.obravia.platform.api.contact;

public class DeviceType
{
    /**
     * 摄像机
     */
    public static final int IPC = 1;
    /**
     * 网络硬盘录像机
     */
    public static final int NVR = 2;
    /**
     * VR 摄像机
     */
    public static final int VR = 3;
    /**
     * VR360摄像机
     */
    public static final int VR360 = 3;
    /**
     * VR180 摄像机
     */
    public static final int VR180 = 4;
}
