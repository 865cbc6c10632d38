/*
 * Current humidity with high and low alarm limits, on/off switch and reminder type.
 */
package com.obravia.platform.device.domain;

public class HumInfo {
    public double currHumValue;
    public double maxAlarmValue;
    public double minAlarmValue;
    /** 0 not working, 1 working */
    public int humSwitch;
    /** 湿度提醒类型 */
    public int humType;
}
