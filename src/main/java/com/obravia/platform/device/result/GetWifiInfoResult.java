/*
 * Wraps a DevCmd.getWifiInfo reply, forwarding channel, event, send id and JSON to DevResult and
 * exposing a DevWifiInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevWifiInfo;

public class GetWifiInfoResult extends DevResult {

	protected DevWifiInfo wifiInfo;
	
	public GetWifiInfoResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getWifiInfo, event, send_id, json);
	}
	
	public DevWifiInfo getWifiInfo(){
		return wifiInfo;
	}
}
