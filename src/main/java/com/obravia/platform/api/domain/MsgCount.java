/*
 * Per-date message tally holding the ids at both timestamp ends, a readed count and a total.
 */
package com.obravia.platform.api.domain;

/**
 * 消息统计
 */
public class MsgCount
{
    public String date;
    /**
     * 最大时间戳消息id 最小时间戳消息id
     */
    public int max, min;
    /**
     * 未读消息个数
     */
    public int readed;
    /**
     * 总消息数
     */
    public int total;
}
