package com.obravia.platform.device.domain;

/**
 * @Description: TODO(bowl time setting)
 */
public class BowlSetting {
	public int time;
	/**
	 * Both fields default to 0 and false until filled.
	 */
	public boolean isOnOff;
}
