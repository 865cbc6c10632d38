package com.zaldefen.lan.jni;

/**
 * JNI bridge of the LAN SDK (library LanSDK, loaded by UlifeplusApp): device search on the local
 * network and Wi-Fi setup of a device found there. Replies to instance calls come back through
 * EventCallBack on the session that made them.
 */
public class LanSession {

	private OnLanEventCallback eventCallback;

	public LanSession(OnLanEventCallback eventCallback) {
		this.eventCallback = eventCallback;
	}

	public void EventCallBack(int channelType, int eventType, int retVal, String json) {
		if (eventCallback != null) {
			eventCallback.onLanEvent(channelType, eventType, retVal, json);
		}
	}

	public static native int NativeInit(boolean debugEnable);

	/**
	 * Blocks up to timeoutMs and returns the devices that answered, as a JSON array of
	 * {"szDevID": ...}.
	 */
	public static native String NativeSearchDevice(int devType, int timeoutMs);

	/**
	 * Sends the Wi-Fi settings to the device; the device's answer comes back on EventCallBack. A
	 * negative return means nothing was sent.
	 */
	public native int NativeSetDeviceWifi(String devId, String ssid, String password, int mode);

	public interface OnLanEventCallback {
		void onLanEvent(int channelType, int eventType, int retVal, String json);
	}
}
