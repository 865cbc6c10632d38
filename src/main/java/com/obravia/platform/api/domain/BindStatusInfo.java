package com.obravia.platform.api.domain;

/**
 * 绑定状态信息
 */
public class BindStatusInfo
{
    /**
     * bindStatus holds the BindStatus codes 0 to 2 described below.
     */
    public String deviceID;
    /**
     * 0.设备未绑定到任何用户，且未设置分享. 1本人绑定设备（本人建立绑定关系）
     * <p>
     * 2 接受分享的绑定（接受另一个用户的分享绑定）
     */
    public int bindStatus;
}
