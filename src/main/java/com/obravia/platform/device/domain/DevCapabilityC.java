package com.obravia.platform.device.domain;

/**
 * Unlike DevCapabilityB, smartType here takes the SmartType codes, and there is no toString, so
 * logging prints only the default Object form.
 */
public class DevCapabilityC {
	/** 0:不支持, 1:smartConfig 7601 系列, 2:esp8188 系列 */
	public int smartType;
	/** 100:头发检测,101:猫砂设备 */
	public int devType;
	public boolean hasIc;
	public boolean hasPir;
	public boolean hasPtz;
	public boolean hasMic;
	public boolean hasSpeaker;
	/**
	 * Spelled hasSdcard here but hasSdCard in DevCapabilityB; code reading both must use each
	 * spelling.
	 */
	public boolean hasSdcard;
	/** 是否支持设备的温湿度显示和告警 */
	public boolean isSupportTemp;
	public boolean hasLightFlag;
	public boolean hasNightVison;
	/** 设备是否有电池 */
	public boolean hasBattery;
	/** 设备是否支持移动侦测 */
	public boolean isSupportMotion;
	/** 是否支持门铃灯控制 */
	public boolean isSupportDoorbellLed;
	/** 是否支持摄像机开关 */
	public boolean isSupportCamSw;
	/** 是否支持网络信号边框提示 */
	public boolean isSupportNetlinkSignal;
	/** 是否支持wbgt */
	public boolean isSupportWbgt;
	/** 是否支持云存储 */
	public boolean isSupportCloud;
	/** 是否支持alexa skills */
	public boolean isSupportAlexaSkills;
	/** 是否支持alexa voice */
	public boolean isSupportAlexaVoice;
	/** 是否支持lullaby */
	public boolean isSupportLullaby;
	/** Lullaby类型 0正常，1低端机 */
	public int lullabyType;
	/** 是否支持timezone */
	public boolean isSupportTimezone;
	/** 声音检测 */
	public boolean hasVoiceDetection;
	/** 是否支持睡眠模式 */
	public boolean isSupportWakeOn;
	/** 网络模式
	 * 参考 EthernetType*/
	public int ethernetType;
	/** 是否支持码流密码 */
	public boolean isSupportStreamPsw;
	/** 是否支持房间湿度 */
	public boolean isSupportHumidity;
	/** 是否支持电量显示 */
	public boolean isSupportBatteryLevel;
	/** 是否支持设备端录制功能 */
	public boolean isSupportRecord;
	/** 是否支持设备端门铃响铃功能 */
	public boolean isSupportDoorbellRing;
	/** 是否支持MIC开关功能 */
	public boolean isSupportMicSw;
	/** 是否支持LED开关功能 */
	public boolean isSupportLedSw;
}
