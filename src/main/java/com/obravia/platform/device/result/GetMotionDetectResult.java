/*
 * Wraps a DevCmd.getMotionDetect reply and exposes a MotionDetectInfo; the constructor has no
 * channel argument and passes 0 to DevResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.MotionDetectInfo;

public class GetMotionDetectResult extends DevResult{

	protected MotionDetectInfo info;
	public GetMotionDetectResult(int event, int send_id, String json) {
		super(0, DevCmd.getMotionDetect, event, send_id, json);
	}
	public MotionDetectInfo getDetectInfo(){
		return info;
	}
}
