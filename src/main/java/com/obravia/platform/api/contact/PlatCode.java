/*
 * Platform result codes: 0 means success, and the CBS errors count down from a base of -2000. Each
 * error is the base minus a small step, so CBS_ERR_SESSION_INVALID is -2000 - 6 = -2006.
 */
package com.obravia.platform.api.contact;

public class PlatCode
{
    public static final int SUCCESS = 0;
    //======================= CBS 相关 ==================================
    //描述:CBS 错误基本类型
    public static final int CBS_ERR_BASE = -2000;
    //描述:消息错误
    public static final int CBS_ERR_MSG = CBS_ERR_BASE - 1;
    //描述:没有认证
    public static final int CBS_ERR_NOT_AUTH = CBS_ERR_BASE - 2;
    //描述:验证失败
    public static final int CBS_ERR_AUTH_FAIL = CBS_ERR_BASE - 3;
    //描述:服务器忙
    public static final int CBS_ERR_SERVER_BUSY = CBS_ERR_BASE - 4;
    //描述:没有可用的服务器给用户
    public static final int CBS_ERR_NO_DST = CBS_ERR_BASE - 5;
    //设备sessionid无效
    public static final int CBS_ERR_SESSION_INVALID = CBS_ERR_BASE - 6;

}
