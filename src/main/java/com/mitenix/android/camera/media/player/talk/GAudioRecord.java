/*
 * Wraps an Android AudioRecord on the microphone and runs capture on its own thread, passing each
 * full buffer of PCM to the subclass through dataCallback. init builds the recorder, startRecord
 * spawns the read thread, stopRecord clears the flag that ends its loop, and release stops and
 * frees the recorder.
 */
package com.mitenix.android.camera.media.player.talk;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import ulife.zaldefen.com.loglib.dbg;

public abstract class GAudioRecord implements Runnable {
	
	private final String TAG = "GAudioRecord";
	
	private int mFrequency;//采样率
	private int mChannel;//通道
	private int mSampBit;
	private int minBufferSize;//记录最小帧数的缓冲区
	
	private AudioRecord mAudioRecord = null;
	
	private volatile boolean recordTag;

	public GAudioRecord(int mFrequency, int mChannel, int mSampBit) {
		this.mFrequency = mFrequency; 
		this.mChannel = mChannel;
		this.mSampBit = mSampBit;
		// 获取音频输入的最小帧数
		minBufferSize = AudioRecord.getMinBufferSize(mFrequency, mChannel, mSampBit);
	}
	
	public void init() {
		if (mAudioRecord != null) {
			release();
		}
		try {
			// 创建AudioRecord对象
			mAudioRecord = new AudioRecord(
					MediaRecorder.AudioSource.MIC,
					mFrequency, 
					mChannel, 
					mSampBit, 
					minBufferSize);
		} catch (Exception e) {
			// On failure mAudioRecord stays null, and run then ends in its catch block.
			dbg.i(TAG, "create audiorecord error");
		} 
	}
	
	public void startRecord(){
		recordTag = true;
		new Thread(this).start();
	}
	
	public void stopRecord(){
		recordTag = false;
	}

	/**
	 * 释放麦克风录音
	 */
	public void release() {
		if (mAudioRecord != null) {
			try {
				synchronized (this) {
					mAudioRecord.stop();
					mAudioRecord.release();
				}
			} catch (Exception e) {
			} finally {
				mAudioRecord = null;
				System.gc();
			}
		}
	}

	@Override
	public void run() {
		try
		{
			boolean isStarting = true;
			// Polls every 10 ms until the recorder reports initialized, then starts recording
			// once; if the flag is cleared first, the read loop below is skipped.
			while (isStarting && recordTag) {
				if(mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED){
					mAudioRecord.startRecording();
					isStarting = false;
				}
				SystemClock.sleep(10);
			}
			byte[] audioData = new byte[minBufferSize];
			while (recordTag) {
				if (mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					int len = mAudioRecord.read(audioData, 0, audioData.length);
					// Short reads are discarded, and the same array is reused on the next read, so
					// dataCallback must finish with the bytes before it returns.
					if (len == audioData.length) {
						dataCallback(audioData,len);
					}
				}
			}
		}catch(Exception e){
			dbg.i(TAG, "audio error::"+e.getMessage());
		}
		
	}
	
	public int getMinBufferSize(){
		return minBufferSize;
	}
	
	public abstract void dataCallback(byte[] data, int len);

}
