/*
 * Receives a device event as a DevResult together with the ID of its device.
 */
package com.obravia.platform.device.inter;

import com.obravia.platform.device.result.DevResult;

/**
 * 设备事件回调
 * 
 */
public interface OnDevEventCallback {
	
	void onDevEvent(String deviceId, DevResult result);

}
