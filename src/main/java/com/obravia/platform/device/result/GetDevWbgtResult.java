/*
 * Wraps a device reply to the DevCmd.getDevWbgt command, passing channel, event, send id and JSON
 * to DevResult and exposing a WbgtInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.WbgtInfo;

public class GetDevWbgtResult extends DevResult{

	protected WbgtInfo info;
	public GetDevWbgtResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getDevWbgt, event, send_id, json);
	}
	public WbgtInfo getWbgtInfo(){
		return info;
	}
}
