/*
 * Wraps one device session: it keeps the device ID, stream type, connection status and two
 * callbacks, declares the JNI entry points that act on the device, and forwards the event and
 * stream data it receives to those callbacks. A separate static state, shared by all sessions,
 * tracks the deprecated server connection. connectServer moves it from idle to start, the task
 * posted by SerEventCallBack moves it to end, and closeServer moves it back to idle. Each step
 * runs only from the state before it, so connect and close must alternate, with a server event in
 * between.
 */
package com.obravia.platform.device.jni;

import android.os.Handler;

import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.util.LogUtil;

public class DevSession {

	/**
	 * Server connection states: idle (9) allows connectServer, start (10) means a connect was
	 * issued and no server event has come yet, and end (11) allows closeServer.
	 */
	public static final int STATUS_CONNECT_IDLE = 9;
	public static final int STATUS_CONNECT_START = 10;
	public static final int STATUS_CONNECT_END = 11;
	
	/**
	 * Shared by every session; connectServer and closeServer write it on their calling thread, and
	 * the runnable posted by SerEventCallBack writes it on the handler's thread.
	 */
	public static int severConnectStatus = STATUS_CONNECT_IDLE;
	/**
	 * Created when the class is initialised; the no-argument Handler binds to that thread's
	 * Looper, so the class must first be loaded on a thread that has one, or initialisation
	 * throws.
	 */
	private static Handler handler = new Handler();
	
	private String deviceID;
	public int streamType;
	public int connectStatus;

	private long session;
	private OnEventCallback eventCallback;
	private OnStreamCallback streamCallback;
	
	//旧的 P2P连接方式
	private static P2pServerEventCallback p2pServerEventCallback;

	/**
	 * Either callback may be null; the forwarding methods check for null and then drop the data.
	 */
	public DevSession(String deviceID, int streamType, OnEventCallback eventCallback, OnStreamCallback streamCallback) {
		// A new session starts in the end state, not idle.
		connectStatus = STATUS_CONNECT_END;
		
		this.deviceID = deviceID; 
		this.streamType = streamType;
		this.eventCallback = eventCallback;
		this.streamCallback = streamCallback;
	}

	/**
	 * Issues the native server connect only from idle: status 9 becomes 10 and NativeConnServer
	 * runs, while a repeat call at 10 or 11 only logs. The status is set before the native call,
	 * so a nested call made during it is refused.
	 */
	@Deprecated
	public static void connectServer(String server, int port) {
		Connection.staticLogPrint("", "Server_CONN::" + severConnectStatus + ",start");
		if (STATUS_CONNECT_IDLE == severConnectStatus) {
			Connection.staticLogPrint("", "Server_CONN::" + severConnectStatus + ",EXE");
			severConnectStatus = STATUS_CONNECT_START;
			NativeConnServer(server, port);
		}
		Connection.staticLogPrint("", "Server_CONN::" + severConnectStatus + ",end");
	}

	/**
	 * Closes only after a server event has set the status to end (11), then resets it to idle (9)
	 * so connectServer can run again; while the status is still 10 the call only logs.
	 */
	@Deprecated
	public static void closeServer() {
		Connection.staticLogPrint("", "Server_CLOSE::" + severConnectStatus + ",start");
		if (STATUS_CONNECT_END == severConnectStatus) {
			Connection.staticLogPrint("", "Server_CLOSE::" + severConnectStatus + ",EXE");
			NativeCloseServer();
			severConnectStatus = STATUS_CONNECT_IDLE;
		}
		Connection.staticLogPrint("", "Server_CLOSE::" + severConnectStatus + ",end");
	}
	
	/**
	 * One static listener serves all sessions; a later call replaces the earlier one, and null
	 * stops server events from being delivered.
	 */
	@Deprecated
	public static void setP2pServerEventCallback(P2pServerEventCallback callback){
		p2pServerEventCallback = callback;
	}
	
	/**
	 * Logs the event to both Connection and LogUtil, then hands it to eventCallback; the boolean
	 * that onEventCallback returns is ignored.
	 */
	public void EventCallBack(final int channel, final int eventType, final int retVal, final String reponseJson) {
		Connection.staticLogPrint("", deviceID + "::EventCallBack,eventType=" + eventType + ",retVal=" + retVal);
		LogUtil.e("DEV_JNI", "JAVA EventCallBack, channel=" + channel + ", eventType=" + eventType + ", retVal=" + retVal + ", json=" + reponseJson);
		
		if(eventCallback != null){
			eventCallback.onEventCallback(channel, eventType, retVal, reponseJson);
		}
	}

	/**
	 * Only the log runs on the calling thread; the status change and the listener call run later
	 * on the handler's thread, in the order they were posted.
	 */
	public static void SerEventCallBack(final int channel, final int eventType, final int retVal) {
		// 更新状态
		Connection.staticLogPrint("", "SerEventCallBack,eventType=" + eventType + ",retVal=" + retVal);
		
		handler.post(new Runnable() {
			public void run() {
				// Any server event, whatever its eventType or retVal, marks the connection ended,
				// which is the only state closeServer acts on.
				severConnectStatus = STATUS_CONNECT_END;
				LogUtil.e("DEV_JNI", "JAVA SerEventCallBack, channel=" + channel + ", eventType=" + eventType + ", retVal=" + retVal + ",isSeverConnecting=" + severConnectStatus);
				if(p2pServerEventCallback != null){
					p2pServerEventCallback.p2pServerEvent(eventType, retVal);
				}
			}
		});
	}
	
	/**
	 * Hands the same array reference and stated size on to streamCallback without copying them.
	 */
	public void StreamCallBack(int channel, byte[] data, int dataSize) {
		LogUtil.e("JNI_DEV_D", "JAVA StreamCallBack, dataLen=" + dataSize + ",chn=" + channel);
		
		if(streamCallback != null){
			streamCallback.onStreamCallback(channel, data, dataSize);
		}
	}

	/**
	 * Each Native method binds to a native library when called; calling one before that library is
	 * loaded throws UnsatisfiedLinkError, and the static ones need no session instance.
	 */
	public static native int NativeInit(int m2m_status, String m2m_id_pre, int m2m_id_len);
	
	public native int NativeConnect(String devID, String usr, String pwd, int connect, int timeout, int chnNum);

	public native int NativeOpenStream(int chn, String password, int dataType, int streamType, int streamCodecType, int streamChn);

	public native int NativeCloseStream(int chn, int cmd, int param);
	
	public native int NativeSetClientType(int chn, int clientType);

	public native int NativePtz(int chn, int cmd, int param);

	@Deprecated
	private static native int NativeConnServer(String server, int port);

	public native int NativeDownloadFile(int chn, String remoteFileName, String saveFilePatch);

	public native int NativeCancelDownloadFile(int chn);

	public native int NativeCheckConnect();

	public native int NativeStartTalk(int chn);

	public native int NativeStopTalk(int chn);

	public native int NativeSetUpdate(int chn, String filepath, int programType);

	public native int NativeGetParam(int chn, int cmd, String reqJson);

	public native int NativeSetParam(int chn, int cmd, String reqJson);

	public native int NativeSendTalkData(int chn, byte[] pcmData, int pcmSize);

	public native int NativeGetFileForMoth(int chn);

	public native int NativeGetTimeInfo(int chn);

	public native int NativeResetDevTime(int year, int month, int day, int hour, int minute, int second, String areaCode, int isCameraAutoTimeSynchronize);

	public native int NativeGetCapability(int chn);

	public native int NativeGetDevWifiInfo(int chn);

	public native int NativeSetMotionDetect(int chn, int param);

	public native int NativeGetMotionDetect(int chn);

	public native int NativeSetLightSwitch(int chn, int param);
	
	public native int NativeSetPirDetect(int chn, int param);

	public native int NativeGetPirDetect(int chn);

	public native int NativeSetAudioDetect(int chn, int param);

	public native int NativeGetStreamQuailty(int chn);

	public native int NativeSetStreamQuailty(int chn, int cmd);

	public native int NativeSetDevWifiInfo(int chn, String wifiInfo, String password, int channel, int safekey);

	public native int NativeGetDevSdCardInfo(int chn);

	public native int NativeFormatSdCard(int chn);

	public native int NativeGetDevInfo(int chn);

	public native int NativeGetLightTime(int chn);
	
	public native int NativeSetLightTime(int chn, int startTime, int endTime);
	
	public native int NativeDevReset(int chn);
	
	public native int NativeGetFileForDay(int chn, int month, String fileName);
	
	public native int NativeGetDevChnNum();
	
	public native int NativeCreateRecPlayChn(String fileName, int Pos);
	
	public native int NativeRecStreamPlay(String fileName, int Pos);
	
	public native int NativeDeleteRecPlayChn();
	
	public native int NativeRecStreamCtrl(int Chn, int speed, int cmd);
	
	public native int NativeSetRecord(int Chn, int cmd);
	
	public native int NativeSetVideoMode(int Chn, int cmd);
	
	public native int NativePasueRecvStream(int Chn, int netCmd);
	
	public static native int NativeSetTransportProType(int netCmd, String netIp);
	
	public native int NativeCloseConnect();
	
	public native int NativeCreateDevChn(int chn);
	
	public native int NativeGetNvrRecFile(int Chn, int fileType, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond, int endYear, int endMonth, int endDay,
			                              int endHour, int endMinute, int endSecond);
	
	public native int NativeDeleteFile(int Chn, String deletePicName);
	
	public static native int NativeUnInit();
	
	public static native int NativeDebugEnable(boolean debugEnable);
	
	public native int NativeSetLocalStoreCfg(int chn, int enable, int storeTime, int diskQuota);
	
	public native int NativeSetLocalStoreStop(int chn);
	
	@Deprecated
	private static native int NativeCloseServer();
	
	public native int NativeGetTemperature(int chn);
	
	public native int NativeSetTemperature(int chn, int enable, int unit, double min, double max);
	
	public native int NativeSendTalkFile(int chn, String fileName, int audioType);
	
	public interface OnEventCallback{

		boolean onEventCallback(int channel, int eventType, int retVal, String json);
		boolean onRecvCallBack(int channel, int cmdType, String json);
	}
	
	public interface OnStreamCallback{
		void onStreamCallback(int channel, byte[] data, int dataSize);
	}
	
	//旧的 P2P连接方式
	public interface P2pServerEventCallback{
		/**
		 * Runs on the handler's thread with the event type and return value of each server event.
		 */
		void p2pServerEvent(int eventType, int retVal);
	}
}
