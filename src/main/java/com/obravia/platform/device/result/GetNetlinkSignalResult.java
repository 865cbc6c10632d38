/*
 * Wraps a DevCmd.getNetlinkSignal reply and exposes a signal level as a plain int.
 */
package com.obravia.platform.device.result;

public class GetNetlinkSignalResult extends DevResult{
	protected int level;
	public GetNetlinkSignalResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getNetlinkSignal, event, send_id, json);
	}
	public int getLevel(){
		return level;
	}
}
