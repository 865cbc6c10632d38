package com.obravia.platform.api.contact;

/**
 *
 * 返回结果的状态码
 *
 */
public class ResultCode
{
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

}
