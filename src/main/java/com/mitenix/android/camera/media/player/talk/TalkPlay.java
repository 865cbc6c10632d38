package com.mitenix.android.camera.media.player.talk;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

/**
 * Two-way audio with a device: opens the talk channel, records the microphone and hands each
 * encoded chunk (AAC, or G.711A for the 8 kHz devices) to aacData, which subclasses send as a
 * stream or collect in a file. The device's answer to the talk request reaches onStartTalk.
 */
public abstract class TalkPlay implements AvPlayerCodec.OnEncCallBack, OnDevEventCallback {

	protected Connection conn;
	protected int channel;
	protected int talkType;
	protected volatile boolean isTalkConnected;

	private int audioType = EncAudioRecord.AUDIO_ACC;
	private int frequency = 16000;
	private GAudioRecord mAudioRecord;
	private boolean isRecording;
	private int recordAudioType;

	public TalkPlay(Connection conn, int channel, int talkType) {
		this(conn, channel, talkType, EncAudioRecord.AUDIO_ACC);
	}

	public TalkPlay(Connection conn, int channel, int talkType, int audioType) {
		this.conn = conn;
		this.channel = channel;
		this.talkType = talkType;
		intiParams(audioType, audioType == EncAudioRecord.AUDIO_G711A ? 8000 : 16000);
		if (conn != null) {
			conn.addOnEventCallbackListener(this);
		}
	}

	/**
	 * Sets the encoding (EncAudioRecord.AUDIO_ACC or AUDIO_G711A) and sample rate for the next
	 * recording.
	 */
	public synchronized void intiParams(int audioType, int frequency) {
		this.audioType = audioType;
		this.frequency = frequency;
	}

	public synchronized boolean startTalk() {
		if (conn == null || isRecording) {
			return false;
		}
		final int type = audioType;
		recordAudioType = type;
		mAudioRecord = new GAudioRecord(frequency, android.media.AudioFormat.CHANNEL_CONFIGURATION_MONO,
				android.media.AudioFormat.ENCODING_PCM_16BIT) {
			@Override
			public void dataCallback(byte[] buffer, int len) {
				if (type == EncAudioRecord.AUDIO_G711A) {
					byte[] g711Buf = new byte[len / 2 + 10];
					int g711Len = GosMediaPlayer.nativeEncodePCMtoG711A(frequency, 1, buffer, len, g711Buf);
					if (g711Len > 0) {
						aacData(g711Buf, g711Len, type);
					}
				} else {
					GosMediaPlayer.nativeAACPutBuffer(buffer, len);
				}
			}
		};
		mAudioRecord.init();
		GosMediaPlayer.setOnEncCallBack(this);
		if (type == EncAudioRecord.AUDIO_ACC) {
			GosMediaPlayer.nativeEncodeAACStart(frequency, 1, 100);
		}
		mAudioRecord.startRecord();
		isRecording = true;
		if (!conn.startTalk(channel)) {
			stopRecord();
			return false;
		}
		return true;
	}

	public synchronized boolean stopTalk() {
		stopRecord();
		isTalkConnected = false;
		return conn != null && conn.stopTalk(channel);
	}

	/** Ends a talk of the type being replaced, without waiting for anything the device sends. */
	public void changeTalkTypeStopTalk() {
		if (isRecording || isTalkConnected) {
			stopTalk();
		}
	}

	public synchronized void release() {
		stopRecord();
		isTalkConnected = false;
		if (conn != null) {
			conn.removeOnEventCallbackListener(this);
		}
	}

	private void stopRecord() {
		if (isRecording) {
			mAudioRecord.stopRecord();
			mAudioRecord.release();
			GosMediaPlayer.removeOnEncCallBack();
			if (recordAudioType == EncAudioRecord.AUDIO_ACC) {
				GosMediaPlayer.nativeEncodeAACStop();
			}
			isRecording = false;
		}
	}

	@Override
	public void encCallBack(byte[] data, int len, int type) {
		aacData(data, len, type);
	}

	@Override
	public void onDevEvent(String deviceId, DevResult result) {
		if (result.getDevCmd() == DevResult.DevCmd.startTalk) {
			isTalkConnected = result.getResponseCode() == 0;
			onStartTalk(result);
		}
	}

	/** The device's answer to the talk request. */
	public void onStartTalk(DevResult devResult) {
	}

	/** One encoded chunk of the microphone. */
	public abstract void aacData(byte[] aacData, int dataLen, int audioType);
}
