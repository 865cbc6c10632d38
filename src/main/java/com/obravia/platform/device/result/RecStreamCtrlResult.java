/*
 * Result of a playback-control command. parserJson reads c_type and result from the device's JSON
 * into two ints, and the getters return them.
 */
package com.obravia.platform.device.result;

import android.text.TextUtils;

/**
 * Reply to DevCmd.recStreamCtrl: which playback control ran (c_type) and its result.
 */
public class RecStreamCtrlResult extends DevResult {

	protected int recCtrType;
	protected int resultCode;

	public RecStreamCtrlResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.recStreamCtrl, event, send_id, json);
	}

	public int getRecCtrType() {
		return recCtrType;
	}

	public int getResultCode() {
		return resultCode;
	}

	@Override
	protected void parserJson(String json) {
		// An empty string, or JSON that parses to null, leaves both values untouched, which is 0
		// unless they were set earlier.
		if (!TextUtils.isEmpty(json)) {
			Response res = gson.fromJson(json, Response.class);
			if (res != null) {
				recCtrType = res.c_type;
				resultCode = res.result;
			}
		}
	}

	public static class Response {
		public int c_type;
		public int result;
	}
}
