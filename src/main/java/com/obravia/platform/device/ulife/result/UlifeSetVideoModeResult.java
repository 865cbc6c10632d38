/*
 * Result for a video-mode set call, with resultCode taken straight from the code argument rather
 * than parsed from the JSON.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetVideoModeResult;

public class UlifeSetVideoModeResult extends SetVideoModeResult {

    public UlifeSetVideoModeResult(int eventType,int code, String json) {
		super(0, eventType, code, json);
		this.resultCode=code;
	}

}
