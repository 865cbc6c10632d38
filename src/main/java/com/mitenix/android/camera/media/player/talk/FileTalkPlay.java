/*
 * Records talk audio into a temporary per-device AAC file and, on stop, hands that file to the
 * connection instead of streaming it. startTalk opens the file before the parent starts capture,
 * and encoded data arriving through aacData is appended to it. stopTalk stops the parent, closes
 * the file and only then sends it, so the flushed file is complete when it is handed over.
 */
package com.mitenix.android.camera.media.player.talk;

import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.device.base.Connection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ulife.zaldefen.com.loglib.dbg;

public abstract class FileTalkPlay extends TalkPlay  {

	private String tempAACPath;
	private FileOutputStream fos;

	public FileTalkPlay(Connection conn, int channel) {
		super(conn, channel, EncAudioRecord.FILE_TYPE);
	}

	public FileTalkPlay(Connection conn, int channel, int audioType) {
		super(conn, channel, EncAudioRecord.FILE_TYPE, audioType);
	}
	
	@Override
	public boolean startTalk() {
		createIO();
		return super.startTalk();
	}
	
	private void superStopTalk(){
		super.stopTalk();
	}
	
	@Override
	public synchronized boolean stopTalk() {
		boolean isSuccess=false;
		// The file is sent and true returned only when the talk connection is up; otherwise
		// capture is stopped, the file closed and false returned.
		if (isTalkConnected) {
			superStopTalk();
			closeIO();
			conn.sendSpeakFile(0, tempAACPath);
			isSuccess=true;
		}else{
			superStopTalk();
			closeIO();
		}
		return isSuccess;
	}

	@Override
	public void aacData(byte[] aacData, int dataLen,int param2) {
		dbg.D("TalkPlay", "aacData:"+fos+"::dataLen="+aacData.length+"::"+dataLen);
		// Data arriving after closeIO, or after the file failed to open, is dropped.
		if(fos!=null){
			try {
				fos.write(aacData, 0, dataLen);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void createIO() {
		tempAACPath = FileUtils.getTempPath() + File.separator + conn.getDeviceID() + "_talk.aac";
		try {
			File fl = new File(tempAACPath);
			if(fl.exists() && fl.isFile())
				fl.delete();
			
			fos = new FileOutputStream(tempAACPath);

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
	
	
	
}
