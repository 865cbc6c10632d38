package com.obravia.platform.api.domain;

/**
 * 消息信息
 */
public class MsgInfo
{
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 消息id
     */
    public int msgId;
    /**
     * 消息类型
     */
    public String type;
    /**
     * date and time are kept as text. stamp holds the numeric timestamp.
     */
    public String date;
    /**
     * 消息发生时间
     */
    public String time;
    /**
     * 图片url  有时为空
     */
    public String url;
    /**
     * 时间戳
     */
    public int stamp;

}
