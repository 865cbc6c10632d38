package com.obravia.platform.device.domain;

/**
 * @Description: TODO(灯光定时器信息)
 */
public class LightTimeInfo {
	/** 开始hour **/
	public int startHour;
	/** 开始min **/
	public int startMin;
	/** 结束hour **/
	public int endHour;
	/** 结束min **/
	public int endMin;
	/** 设置的日子.**/
	public boolean[] enable;

}
