/*
 * WBGT reading with high and low alarm limits and a switch code.
 */
package com.obravia.platform.device.domain;

public class WbgtInfo {
	public double currWbgtValue;
    public double maxAlarmValue;
    public double minAlarmValue;
    /** 湿球黑球值报警开关, 参考 WbgtAlarmSwitch. */
    public int wbgtSwitch;
}
