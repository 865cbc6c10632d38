/*
 * Listener for LAN events: raw event codes with their data, and BaseResult objects, each tied to
 * its LanDevice.
 */
package com.zaldefen.lan.callback;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.result.BaseResult;

public interface OnEventCallback {
	void onEvent(LanDevice device, int eventType, int eventSubType, String data);

	void onEventResult(LanDevice device, BaseResult result);
}
