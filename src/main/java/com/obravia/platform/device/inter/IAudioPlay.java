/*
 * Receives audio frames, each tagged with the ID of the device they came from.
 */
package com.obravia.platform.device.inter;

import com.obravia.platform.device.domain.AvFrame;

/**
 * 音频流接口
 * 
 */
public interface IAudioPlay {

	void onAudioStream(String deviceID, AvFrame avFrame);
	
}
