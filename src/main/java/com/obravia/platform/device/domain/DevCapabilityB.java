/*
 * Flat capability report for one device: a type code, boolean flags for hardware and feature
 * support, and a network setup code compared against SmartType values; toString prints every
 * field.
 */
package com.obravia.platform.device.domain;

/**
 * All fields are public and start as false or 0, so a flag never set reads the same as one
 * reported false.
 */
public class DevCapabilityB {
	/** 100:头发检测,101:猫砂设备 */
	public int devType;
	public boolean hasIc;
	public boolean hasPir;
	public boolean hasPtz;
	public boolean hasMic;
	public boolean hasSpeaker;
	public boolean hasSdCard;
	public boolean hasTemp;
	/** 是否支持时区 */
	public boolean isSupportTimeZone;
	public boolean hasNightVison;
	public boolean hasEthernet;
	/**
	 * 配网标志位
	 * <p>
	 * 默认为不支持,通过SmartType识别类型
	 * <p>
	 * smartConfig 7601系列 ,esp8188 8188系列 ,0 不支持
	 */
	public int smartConnect;
	public boolean hasMotionDetection;
	public boolean isSupportRecord;

	@Override
	public String toString() {
		return "DevCapabilityB [devType=" + devType + ", hasIc=" + hasIc
				+ ", hasPir=" + hasPir + ", hasPtz=" + hasPtz + ", hasMic="
				+ hasMic + ", hasSpeaker=" + hasSpeaker + ", hasSdCard="
				+ hasSdCard + ", hasTemp=" + hasTemp + ", isSupportTimeZone="
				+ isSupportTimeZone + ", hasNightVison=" + hasNightVison
				+ ", hasEthernet=" + hasEthernet + ", smartConnect="
				+ smartConnect + ", hasMotionDetection=" + hasMotionDetection
				+ ", isSupportRecord=" + isSupportRecord + "]";
	}

}
