package com.obravia.platform.api.domain;

/**
 * 子设备信息
 */
public class SubDev
{
    /**
     * 子设备ID
     */
    public String subId;
    /**
     * 通道号码 0,1,2,..
     */
    public int chnNum;
    /**
     * 设备错误状态(0-在线、1-不在线)
     */
    public int status;
}
