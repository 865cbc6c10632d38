/*
 * Integer codes that name alarm and event kinds as plain int constants, so callers compare and
 * switch on the raw numbers rather than an enum. The values fall into bands: 0 to 22 for motion,
 * sensor, door, remote, power and camera events, 30 to 42 for device unbinding and the food bowl
 * cycle, and 1000 upward for cloud service expiry.
 */
package com.obravia.platform.api.contact;

public class AlarmType
{
    /**
     * UNKNOWN is 0, which is also the default value of an int field, so a code that was never set
     * reads as unknown.
     */
    public static final int UNKNOWN = 0;
    public static final int VIDEO_MOTION = 1;
    public static final int PIR_MOTION = 2;
    public static final int VIDEO_PIR_MOTION = 3;
    public static final int AUDIO_MOTION = 4;
    public static final int IO_ALARM = 5;
    public static final int LOW_TEMP_ALARM = 6;
    public static final int HIGH_TEMP_ALARM = 7;
    public static final int LOW_HUM_ALARM = 8;
    public static final int HIGH_HUM_ALARM = 9;
    public static final int LOW_WBGT_ALARM = 10;
    public static final int HIGH_WBGT_ALARM = 11;
    public static final int CALLING = 12;
    public static final int DOOR_ALARM = 13;
    public static final int DOOR_LOWPOWER = 14;
    public static final int REMOTE_ALARM_ON = 15;
    public static final int REMOTE_ALARM_OFF = 16;
    public static final int REMOTE_SOS = 17;
    public static final int ONLINE = 18;
    public static final int BATTERY_FULL = 19;
    public static final int BATTERY_LOW = 20;
    public static final int BATTERY_DEEP_LOW = 21;
    public static final int PUSH_CAMER = 22;
    /**
     * No constant here takes 23 to 29, so a received code in that range matches none of these
     * names.
     */
    public static final int UNBIND_DEV = 30; // 设备被解绑
    public static final int E_FOOD_NOT_ENOUGH = 31; // 食物不足
    public static final int E_FOOD_EXIT_JAM = 32; // Food出口堵住
    public static final int E_FOOD_BOWL_IN_FAILED = 33; // Food碗进口失败
    public static final int E_FOOD_BOWL_STUCK = 34; // Food碗被堵住
    public static final int E_FOOD_BOWL_OUT_FAILED = 35; // Food碗出口失败
    public static final int E_FOOD_BOWL_OUT = 36; // 把 Food 碗送出食物出口。
    public static final int E_FOOD_BOWL_OUT_FINISH = 37; // Food碗送出完成
    public static final int E_FOOD_BOWL_IN = 38; // 把 Food 碗送到连接器。
    public static final int E_FOOD_BOWL_IN_FINISH = 39; // Food碗送入完成
    public static final int E_FOOD_TOO_MUCH = 40; // 食物太多
    public static final int E_FOOD_BOWL_NOT_IN_WAIT = 41; // 没有Food碗，等待
    public static final int E_FOOD_BOWL_CAN_BE_TAKE = 42; // 食物碗可以取走

    // cloud服务器相关告警
    public static final int CLOUD_EXPIRE = 1000; // 云服务已经过期
    public static final int CLOUD_WILL_EXPIRE = 1001; // 云服务即将过期
}
