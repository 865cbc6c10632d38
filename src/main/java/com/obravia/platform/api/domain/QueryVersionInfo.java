package com.obravia.platform.api.domain;

/**
 * 检测版本更新信息
 */
public class QueryVersionInfo
{
    public boolean hasNewer; //是否有最新版本
    public String versionName; //版本名称
    public String fw; //固件下载路径
    public String fwDes; //固件描述
    public String app; //App apk 下载路径
    public String appDes; //App描述信息

    /**
     * UpsIp and UpsPort give the UPS server address. This is the server type that
     * PlatformApiParser switches when an update query fails.
     */
    public String DevId; // 设备Id
    public String UpsIp; // UPS地址
    public int UpsPort; // UPS端口
}
