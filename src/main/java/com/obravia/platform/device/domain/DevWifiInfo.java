package com.obravia.platform.device.domain;

import java.io.Serializable;

/**
 * A Wi-Fi network as a device reports it: the one it is on, or one it can see.
 */
public class DevWifiInfo implements Serializable {
	public String SSID;
	public String psw;
	/** 加密模式 */
	public int enctype;
	/** 工作模式 */
	public int mode;
	/** 信号等级 */
	public int signal;
	/** 接入状态 */
	public int status;

	@Override
	public String toString() {
		return "DevWifiInfo [SSID=" + SSID + ", enctype=" + enctype + ", mode=" + mode
				+ ", signal=" + signal + ", status=" + status + "]";
	}
}
