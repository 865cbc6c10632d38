/*
 * Captures microphone PCM through a GAudioRecord and writes the encoded audio to a file. In AAC
 * mode each PCM buffer is pushed into the native encoder, which returns encoded frames through
 * encCallBack to aacData. In G711A mode the capture callback encodes the buffer itself and calls
 * aacData directly. startRecord opens the file and then starts the encoder, the capture thread and
 * a one-second tick that reports elapsed seconds to recordCallback, while stopRecord undoes these
 * and closes the file. Both callback paths and stopRecord lock this object, so callback writes do
 * not overlap closing the stream.
 */
package com.mitenix.android.camera.media.player.talk;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ulife.zaldefen.com.loglib.dbg;

public abstract class EncAudioRecord implements
		AvPlayerCodec.OnEncCallBack {
	public static final int STREAM_TYPE = 10;// 以流的形式发送音频
	public static final int FILE_TYPE = 11;// 以文件的形式发送音频给到设备
	public static final int AUDIO_ACC = 20;
	public static final int AUDIO_G711A = 21;

	private GAudioRecord mAudioRecord;
	
	/**
	 * Sample rate in Hz, set by intiParams to 16000 for AAC or 8000 for G711A.
	 */
	private int frequency = 16000;
	private int channel = 1;
	private int channelIn = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int sampleRate = AudioFormat.ENCODING_PCM_16BIT;
	
	private int time;
	/**
	 * Message 100 ticks once per second on the thread that created this object: it bumps time and
	 * reschedules itself until stopRecord removes it, so the first report after startRecord is 1.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				recordCallback(++time);
				sendEmptyMessageDelayed(100, 1000);
				break;
			}
		};
	};
	
	private String filePath;
	private FileOutputStream fos;
	
	private int audioType;
	
	/**
	 * 默认使用AAC编码
	 */
	public EncAudioRecord() {
		intiParams(AUDIO_ACC);
	}

	/**
	 * Acts only while mAudioRecord is null, so the first call fixes the codec and the sample rate;
	 * an unknown type leaves audioType unset, and the capture callback then writes nothing.
	 */
	protected void intiParams(int audioType) {
		if (mAudioRecord == null) {
			switch (audioType) {
			case AUDIO_ACC:
				this.audioType = AUDIO_ACC;
				frequency=16000;
				break;
			case AUDIO_G711A:
				this.audioType = AUDIO_G711A;
				frequency=8000;
				break;
			}

			mAudioRecord = new GAudioRecord(frequency, channelIn, sampleRate) {
				@Override
				public void dataCallback(byte[] buffer, int len) {
					synchronized (EncAudioRecord.this) {
						if (EncAudioRecord.this.audioType == AUDIO_ACC)
							GosMediaPlayer.nativeAACPutBuffer(buffer, buffer.length);
						else if (EncAudioRecord.this.audioType == AUDIO_G711A) {
							// G.711 stores one byte per 16-bit sample, so the output is half the
							// PCM length; with 10 bytes of slack, 1280 PCM bytes get a 650-byte
							// buffer.
							byte[] g711Buf=new byte[len/2+10];
							dbg.D("TalkPlay", "g711bug_len="+g711Buf.length+",dataLen="+buffer.length+":"+len);
							int g711Len = GosMediaPlayer.nativeEncodePCMtoG711A(frequency, channel,
									buffer, len, g711Buf);
							dbg.D("TalkPlay", "len="+g711Len);
							if (g711Len > 0) {
								aacData(g711Buf, g711Len);
							}
						}
						System.gc();
					}
				}
			};
		}
	}
	
	public boolean startRecord(String filePath){
		time=0;
		this.filePath = filePath;
		createIO();
		// Returns before touching the recorder or the encoder if the file could not be opened.
		if (fos == null)
			return false;
		mAudioRecord.init();
		GosMediaPlayer.setOnEncCallBack(this);
		GosMediaPlayer.nativeEncodeAACStart(frequency, channel, 100);
		mAudioRecord.startRecord();
		mHandler.sendEmptyMessageDelayed(100, 1000);
		return true;
	}
	
	public synchronized boolean stopRecord(){
		mAudioRecord.stopRecord();
		mAudioRecord.release();
		GosMediaPlayer.removeOnEncCallBack();
		GosMediaPlayer.nativeEncodeAACStop();
		closeIO();
		mHandler.removeMessages(100);
		return true;
	}
	
	@Override
	public void encCallBack(byte[] buffer, int dataLen, int param) {
		synchronized (EncAudioRecord.this) {
			aacData(buffer, dataLen);
		}
	}
	
	public void aacData(byte[] aacData, int dataLen) {
		if (fos != null) {
			try {
				fos.write(aacData, 0, dataLen);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void createIO() {
		try {
			File fl = new File(filePath);
			if(fl.exists() && fl.isFile())
				fl.delete();
			
			fos = new FileOutputStream(filePath);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void closeIO() {
		if (fos != null) {
			try {
				fos.flush();
				fos.close();
				fos = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected abstract void recordCallback(int time); 
	
	/**
	 * Formats seconds as hh:mm:ss; for example 3725 gives s=5, m=62%60=2 and h=1, so "01:02:05".
	 */
	public static String paserTime(int ss){
		int s=ss%60;
		int alls = ss/60;
		int m = alls%60;
		int h = ss/3600;
		
		String current_ss = "";
		current_ss+=h<10?"0"+h:""+h;
		current_ss+=":";
		current_ss+=m<10?"0"+m:""+m;
		current_ss+=":";
		current_ss+=s<10?"0"+s:""+s;
		return current_ss;
	}
}
