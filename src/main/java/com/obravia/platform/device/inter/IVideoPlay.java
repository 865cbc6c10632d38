/*
 * Receives video frames, each tagged with the ID of the device they came from.
 */
package com.obravia.platform.device.inter;

import com.obravia.platform.device.domain.AvFrame;

/**
 * 视频流接口回调
 * 
 */
public interface IVideoPlay {

	void onVideoStream(String deviceID, AvFrame avFrame);
	
}
