package com.obravia.platform.device.domain;

import java.io.Serializable;

/**
 * @Description: TODO(单项设备基础信息)
 */
public class DevParamInfo implements Serializable {

	/**
	 * Keep this fixed, or earlier serialized instances fail to deserialize. With it unchanged,
	 * fields added later read as 0 or null from old data, and removed fields are dropped silently.
	 */
	private static final long serialVersionUID = -2141320959794514034L;
	/** 设备id. */
	public String deviceId;
	/** mac地址. */
	public String MAC;
	/** 软件版本. */
	public String softVersion;
	/** 固件版本. */
	public String firmVersion;
	/** 型号. */
	public String modelNum;
	/** wifiSSID名称. */
	public String wifiSSID;
	/** videoQualtty 0=高清/1=流畅. */
	public int videoQualtty;
	/** 视频录制开关0表示关闭，1表示打开. */
	public int recordSwitch;
	/** PIR侦测开关0表示关闭，1表示打开. */
	public int pirDetectSwitch;
	/** 移动侦测灵敏度. */
	public int motionDetect;
	/** 画面镜像模式0=正常 1=水平翻转 2=垂直翻转 3=水平垂直都翻转. */
	public int mirrorMode;
	/** 声音报警灵敏度. */
	public int audioDetect;
	/** 声音报警开关 0：关闭 1：打开. */
	public int audioSwitch;
	/** 指示灯开关 0：关闭 1：打开. */
	public int ledSwitch;
	/** mic开关 0：关闭 1：打开. */
	public int micSwitch;
	/** 摄像头开关 0：关闭 1：打开. */
	public int cameraSwitch;
	/** 移动侦测开关 0：关闭 1：打开. */
	public int motionDetectSwitch;
	/** pir报警灵敏度. */
	public int pirDetect;
	/** 电量. */
	public int batteryLevel;
	/** 门铃响铃. */
	public int doorbellRing;
	/** 门铃灯光. */
	public int doorbellLed;

	/**
	 * Every field is printed, including MAC and wifiSSID, so log output carries those values too.
	 */
	@Override
	public String toString() {
		return "DevParamInfo [deviceId=" + deviceId + ", MAC=" + MAC
				+ ", softVersion=" + softVersion + ", firmVersion="
				+ firmVersion + ", modelNum=" + modelNum + ", wifiSSID="
				+ wifiSSID + ", videoQualtty=" + videoQualtty
				+ ", recordSwitch=" + recordSwitch + ", pirDetectSwitch="
				+ pirDetectSwitch + ", motionDetect=" + motionDetect
				+ ", mirrorMode=" + mirrorMode + ", audioDetect="
				+ audioDetect + ", audioSwitch=" + audioSwitch
				+ ", ledSwitch=" + ledSwitch + ", micSwitch=" + micSwitch
				+ ", cameraSwitch=" + cameraSwitch + ", motionDetectSwitch="
				+ motionDetectSwitch + ", pirDetect=" + pirDetect
				+ ", batteryLevel=" + batteryLevel + ", doorbellRing="
				+ doorbellRing + ", doorbellLed=" + doorbellLed + "]";
	}

}
