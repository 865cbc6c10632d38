/*
 * Wraps a DevCmd.getStreamPsw reply and exposes the stream password as a String.
 */
package com.obravia.platform.device.result;

public class GetStreamPswResult extends DevResult {
	protected String streamPsw;

	public GetStreamPswResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getStreamPsw, event, send_id, json);
	}

	public String getStreamPsw(){
		return streamPsw;
	}
}
