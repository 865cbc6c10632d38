/*
 * Wraps a device reply to DevCmd.getDevWifiList, forwarding channel, event, send id and JSON to
 * DevResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public class GetDevWifiListResult extends DevResult {

	protected List<DevWifiInfo> devWifiInfoList;
	
	public GetDevWifiListResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getDevWifiList, event, send_id, json);
	}
	
	/**
	 * Returns the stored list itself rather than a copy, so the caller and this result share it.
	 */
	public List<DevWifiInfo> getDevWifiInfoList(){
		return devWifiInfoList;
	}
}
