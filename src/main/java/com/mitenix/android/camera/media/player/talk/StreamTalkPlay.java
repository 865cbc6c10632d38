package com.mitenix.android.camera.media.player.talk;

import com.obravia.platform.device.base.Connection;

/**
 * Talk that sends each encoded chunk to the device as it comes, while the device has the talk
 * channel open.
 */
public class StreamTalkPlay extends TalkPlay {

	public StreamTalkPlay(Connection conn, int channel) {
		super(conn, channel, EncAudioRecord.STREAM_TYPE);
	}

	@Override
	public void aacData(byte[] aacData, int dataLen, int audioType) {
		if (isTalkConnected) {
			conn.sendTalkData(channel, aacData, dataLen);
		}
	}
}
