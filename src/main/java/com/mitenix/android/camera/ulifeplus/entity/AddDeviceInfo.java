/*
 * Holds the state of one add-device or network-configuration flow as a single shared, mutable
 * object. getInfo lazily creates it, steps of the flow fill in its public fields, and release
 * discards it. addType holds one of the TYPE_ constants and defaults to TYPE_SETTING_WIFI. The
 * isSupport flags record which pairing methods the device offers, and the Wi-Fi, AP, LAN and voice
 * fields carry the inputs each method needs.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

/**
 * 添加或配置设备的信息
 */
public class AddDeviceInfo {

    //添加方式
    public static final int TYPE_WIFI = 1; //Wifi
    public static final int TYPE_CODE = 2; //扫码
    public static final int TYPE_LAN = 3; //局域网
    public static final int TYPE_SHARE = 4; //分享
    public static final int TYPE_SETTING_WIFI = 5; //WIFI配网
    public static final int TYPE_VOICE = 6; //声波
    public static final int TYPE_AP = 7; //AP手机连接

    //添加类型
    public int addType = TYPE_SETTING_WIFI;

    //设备信息
    public String devUid;
    public String devName;
    public int smartWifiModule;
    public int devType = 1;

    //WIFI信息
    public String ssid;
    public String wifiPsw;
    public String bssid;

    //AP添加时的SSID
    public String apSSID;

    //局域网扩展
    public int localIp;
    public LanDevice mLanDevice;

    //手机的mac地址
    public String phoneMac;

    //声波频率
    public int voiceHZ;

    //是否支持配网
    public boolean isSupportWIFI;

    //是否支持扫码
    public boolean isSupportQR;

    //是否支持局域网直连
    public boolean isSupportLAN;

    //是否支持ap连接
    public boolean isSupportAP;

    //是否支持声波
    public boolean isSupportVOICE;

    //是否支持"硬解绑"
    public boolean isSupportHardUnbind;

    //是否是分享添加
    public boolean isShareAdd;

    /**
     * Static and separate from the singleton, so release() does not reset it.
     */
    public static boolean isAddByAp = false;

    private static AddDeviceInfo addDeviceInfo;

    private AddDeviceInfo() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from creating two instances.
     */
    public static AddDeviceInfo getInfo() {
        if (addDeviceInfo == null) {
            synchronized (AddDeviceInfo.class) {
                if (addDeviceInfo == null) {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }
        return addDeviceInfo;
    }

    /**
     * Releases the LAN device's connection before dropping it. It then clears the singleton, so
     * the next getInfo starts again from the default field values.
     */
    public static void release() {
        if (addDeviceInfo != null) {
            if (addDeviceInfo.mLanDevice != null) {
                addDeviceInfo.mLanDevice.getConnection().release();
                addDeviceInfo.mLanDevice = null;
            }
        }
        addDeviceInfo = null;
    }

    @Override
    public String toString() {
        // Omits apSSID, mLanDevice and isSupportHardUnbind.
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }
}
