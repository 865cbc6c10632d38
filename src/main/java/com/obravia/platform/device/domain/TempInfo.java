/*
 * Temperature reading: a TempAlarmSwitch code, a unit code, the current value with high and low
 * alarm limits, and separate integer ranges for Celsius and Fahrenheit; toString prints every
 * field.
 */
package com.obravia.platform.device.domain;

public class TempInfo {
    /** temperature alarm switch, 参考 TempAlarmSwitch. */
    public int alarmSwitch;
    /** 0:表示摄氏度，1：表示华氏度. */
    public int tempType;
    public double currTemp;
    public double topAlarmValue;
    public double bottomAlarmValue;
    public int maxTempValC;
    public int minTempValC;
    public int maxTempValF;
    public int minTempValF;

    @Override
    public String toString() {
        return "TempInfo [alarmSwitch=" + alarmSwitch + ", tempType=" + tempType + ", currTemp=" + currTemp + ", topAlarmValue=" + topAlarmValue + ", bottomAlarmValue=" + bottomAlarmValue + ", maxTempValC=" + maxTempValC + ", minTempValC=" + minTempValC + ", maxTempValF=" + maxTempValF + ", minTempValF=" + minTempValF + "]";
    }

}
