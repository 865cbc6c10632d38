package com.obravia.platform.device.domain;

/**
 * @Description: 
 * 
 *               <pre>
 * DoorbellTimeMsg_struct
 *                时间设置相关结构
 * </pre>
 */
public class DevTimeInfo {
	/**
	 * Plain holder with no validation: TimeZone 0-48 and NtpPort 0-65535 are not checked when
	 * assigned.
	 */
	public int AppTimeSec;
	/** 时间同步类型 0:APP时间自动同步, 1:NTP时间自动同步, 2:手动同步 */
	public int NtpOpen;
	/** 采用 0：美国模式 ， 1：欧洲模式(0~1) */
	public int EuroTime;
	/** ntp同时间隔，类型2时指手动同步 */
	public int NtpRefTime;
	/** 0-48 */
	public int TimeZone;
	/** 16个字节 timing.windows.com */
	public String NtpServer;
	/** 0-65535 */
	public int NtpPort;

	@Override
	public String toString() {
		return "DevTimeInfo [AppTimeSec=" + AppTimeSec + ", NtpOpen="
				+ NtpOpen + ", EuroTime=" + EuroTime + ", NtpRefTime="
				+ NtpRefTime + ", TimeZone=" + TimeZone + ", NtpServer="
				+ NtpServer + ", NtpPort=" + NtpPort + "]";
	}

}
