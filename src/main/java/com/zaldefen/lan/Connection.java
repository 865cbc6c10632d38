/*
 * Base class for a LAN device connection that passes results on to listeners. Responses run on an
 * executor chosen by their channel type. Events and results are posted to the main thread, once
 * for each event callback. Frames go to frame callbacks synchronously on the caller's thread. Each
 * callback set is guarded by locking on the set itself.
 */
package com.zaldefen.lan;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.lan.callback.OnAvFrameCallback;
import com.zaldefen.lan.callback.OnEventCallback;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.manager.ThreadManager;
import com.zaldefen.lan.response.BaseResponse;
import com.zaldefen.lan.result.BaseResult;

import java.util.HashSet;

public abstract class Connection {

	public abstract LanDevice getLanDevice();

	/**
	 * Bound to the main looper, so onEvent and onEventResult run on the UI thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	protected HashSet<OnAvFrameCallback> frameCallbackSet = new HashSet<OnAvFrameCallback>();
	protected HashSet<OnEventCallback> eventCallbackSet = new HashSet<OnEventCallback>();
	/**
	 * Each of these is a single-thread pool, so responses on that channel run one at a time in the
	 * order they were submitted.
	 */
	protected ThreadManager.ThreadPoolProxy AM_SingalPoolProxy = ThreadManager.getSinglePool("PM_CHANNEL_THREAD");
	protected ThreadManager.ThreadPoolProxy PM_SingalPoolProxy = ThreadManager.getSinglePool("AM_CHANNEL_THREAD");

	public void registerOnEventCallback(OnEventCallback eventCallback) {
		synchronized (eventCallbackSet) {
			eventCallbackSet.add(eventCallback);
		}
	}

	public void unregisterOnEventCallback(OnEventCallback evetCallback) {
		synchronized (eventCallbackSet) {
			eventCallbackSet.remove(evetCallback);
		}
	}

	/**
	 * Channel types other than 100, 101 and 102 are dropped silently. Each data-channel response
	 * gets its own new thread, with no ordering between them.
	 */
	protected void submit(BaseResponse response) {
		switch (response.getChannelType()) {
		case 100: // AM channel
			AM_SingalPoolProxy.execute(response);
			break;

		case 101: // PM channel
			PM_SingalPoolProxy.execute(response);
			break;
		case 102: // data channel
			new Thread(response).start();
			break;

		default:
			break;
		}
	}

	protected void addStreamCallback(OnAvFrameCallback callback) {
		synchronized (frameCallbackSet) {
			if (!frameCallbackSet.contains(callback)) {
				frameCallbackSet.add(callback);
			}
		}
	}

	/**
	 * Returns true once no frame callbacks remain, including when the set was already empty.
	 */
	protected boolean removeStreamCallback(OnAvFrameCallback callback) {
		synchronized (frameCallbackSet) {
			frameCallbackSet.remove(callback);
			return frameCallbackSet.size() == 0;
		}
	}

	/**
	 * Each callback is captured when it is posted, so one unregistered after this call can still
	 * receive the result. getLanDevice is read later, on the main thread.
	 */
	protected void postResult(final BaseResult result) {

		synchronized (eventCallbackSet) {
			for (final OnEventCallback callback : eventCallbackSet) {
				handler.post(new Runnable() {
					public void run() {
						callback.onEventResult(getLanDevice(), result);
					}
				});
			}
		}
	}

	protected void eventCallback(final int eventType, final int eventSubType, final String data) {

		synchronized (eventCallbackSet) {
			for (final OnEventCallback callback : eventCallbackSet) {
				handler.post(new Runnable() {
					public void run() {
						callback.onEvent(getLanDevice(), eventType, eventSubType, data);
					}
				});
			}
		}
	}

	/**
	 * Runs while holding the set lock, so onAvFrame must not add or remove frame callbacks during
	 * this loop.
	 */
	protected void streamCallback(AvFrame avFrame) {
		synchronized (frameCallbackSet) {
			for (OnAvFrameCallback callback : frameCallbackSet) {
				callback.onAvFrame(avFrame);
			}
		}
	}
}
