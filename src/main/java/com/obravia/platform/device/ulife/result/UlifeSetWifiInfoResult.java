/*
 * Result for a Wi-Fi info set call, with resultCode taken directly from code and no JSON parsing
 * here.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetWifiInfoResult;

public class UlifeSetWifiInfoResult extends SetWifiInfoResult{

    public UlifeSetWifiInfoResult(int eventType, int code, String json) {
    	super(0, eventType, code, json);
		this.resultCode=code;
	}
}
