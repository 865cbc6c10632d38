package com.zaldefen.lan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.response.BaseResponse;
import com.zaldefen.lan.result.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Connection to one device on the local network, used to give it the Wi-Fi it should join.
 */
public class LanConnection extends Connection implements LanSession.OnLanEventCallback {

	/** Event of the device's answer to a Wi-Fi setting. */
	public static final int EVENT_SET_WIFI = 1;

	private static final int SYN_TIME_OUT = 10 * 1000;

	private final LanDevice lanDevice;
	private LanSession session;
	private volatile CountDownLatch wifiLatch;
	private volatile int wifiResult = -1;

	LanConnection(LanDevice lanDevice) {
		this.lanDevice = lanDevice;
		this.session = new LanSession(this);
	}

	/**
	 * Searches the local network, blocking up to timeoutMs. Never null.
	 */
	public static List<LanDevice> searchLanDevice(DevType type, int timeoutMs) {
		String json = LanSession.NativeSearchDevice(type.getValue(), timeoutMs);
		List<LanDevice> devices = null;
		if (!TextUtils.isEmpty(json)) {
			devices = new Gson().fromJson(json, new TypeToken<List<LanDevice>>() {}.getType());
		}
		return devices == null ? new ArrayList<LanDevice>() : devices;
	}

	@Override
	public LanDevice getLanDevice() {
		return lanDevice;
	}

	/**
	 * Sends the Wi-Fi settings; the answer reaches the event callbacks as EVENT_SET_WIFI.
	 */
	public boolean setDeviceWifi(String ssid, String password, int mode) {
		return session != null && session.NativeSetDeviceWifi(lanDevice.szDevID, ssid, password, mode) >= 0;
	}

	/**
	 * Sends the Wi-Fi settings and waits for the device's answer; true when it took them.
	 */
	public boolean setDeviceWifiSyn(String ssid, String password, int mode) {
		if (session == null) {
			return false;
		}
		wifiLatch = new CountDownLatch(1);
		wifiResult = -1;
		if (session.NativeSetDeviceWifi(lanDevice.szDevID, ssid, password, mode) < 0) {
			return false;
		}
		try {
			wifiLatch.await(SYN_TIME_OUT, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return false;
		}
		return wifiResult == 0;
	}

	public void release() {
		session = null;
		synchronized (eventCallbackSet) {
			eventCallbackSet.clear();
		}
		synchronized (frameCallbackSet) {
			frameCallbackSet.clear();
		}
	}

	@Override
	public void onLanEvent(int channelType, final int eventType, final int retVal, final String json) {
		if (eventType == EVENT_SET_WIFI) {
			wifiResult = retVal;
			CountDownLatch latch = wifiLatch;
			if (latch != null) latch.countDown();
		}
		submit(new BaseResponse(channelType) {
			@Override
			public void run() {
				eventCallback(eventType, retVal, json);
				postResult(new BaseResult(eventType, retVal, json));
			}
		});
	}
}
