/*
 * Device alarm record carrying push type, alarm type, picture URL, time text and a humiture value
 * used to describe the alarm.
 */
package com.obravia.platform.device.domain;

import java.io.Serializable;

/**
 * 门铃告警
 */
public class DevAlarmInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2744612674531182032L;
	/**
	 * 通知类型
	 */
	public int pushType;
	/**
	 * 设备id
	 */
	public String deviceId;
	/**
	 * 告警类型
	 */
	public int alarmType;
	/**
	 * 图片url
	 */
	public String picUrl;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 温湿度值，用于告警描述
	 */
	public double humitureValue;

	@Override
	public String toString() {
		return "DevAlarmInfo [pushType=" + pushType + ", deviceId="
				+ deviceId + ", alarmType=" + alarmType + ", picUrl=" + picUrl
				+ ", time=" + time + ", humitureValue=" + humitureValue + "]";
	}

}
