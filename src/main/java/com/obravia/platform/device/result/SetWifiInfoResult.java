/*
 * Wraps a DevCmd.setWifiInfo reply; the constructor passes its senc_id argument to DevResult as
 * the send id.
 */
package com.obravia.platform.device.result;

public class SetWifiInfoResult extends DevResult {
	
	protected int resultCode;
	public SetWifiInfoResult(int channel, int event, int senc_id, String json) {
		super(channel, DevCmd.setWifiInfo, event, senc_id, json);
	}
	public int getResultCode(){
		return resultCode;
	}

}
