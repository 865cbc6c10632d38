/*
 * Integer codes for a device's binding state, running from unbound (0) through own, shared and
 * plain bound (3).
 */
package com.obravia.platform.api.contact;

/**
 * 设备绑定状态
 */
public class BindStatus
{
    public static final int UNBIND = 0;  // 未绑定
    public static final int OWN_BIND = 1; // 自己绑定
    public static final int SHARE_BIND = 2; // 他绑定
    public static final int BIND = 3; // 已绑定

}
