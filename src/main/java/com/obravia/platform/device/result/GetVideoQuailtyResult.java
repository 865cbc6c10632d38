/*
 * Wraps a DevCmd.getStreamQuailty reply and exposes the video quality as an int through
 * getVideoQuailty.
 */
package com.obravia.platform.device.result;

public class GetVideoQuailtyResult extends DevResult {

	protected int videoQuality;
	

	public GetVideoQuailtyResult(int channel, int event,int send_id, String json) {
		super(channel, DevCmd.getStreamQuailty, event, send_id, json);
	}
	public int getVideoQuailty(){
		return videoQuality;
	}

}
