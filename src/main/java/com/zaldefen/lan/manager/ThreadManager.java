/*
 * Pools are made lazily and kept for good in a static map. getSinglePool is synchronized on the
 * class, so two callers asking for the same name get the same proxy, and a proxy builds its
 * executor only on its first execute.
 */
package com.zaldefen.lan.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread pool per channel name, so the responses of a channel run in order.
 */
public class ThreadManager {

	private static final Map<String, ThreadPoolProxy> mSinglePools = new HashMap<String, ThreadPoolProxy>();

	public static synchronized ThreadPoolProxy getSinglePool(String name) {
		ThreadPoolProxy proxy = mSinglePools.get(name);
		if (proxy == null) {
			proxy = new ThreadPoolProxy(name);
			mSinglePools.put(name, proxy);
		}
		return proxy;
	}

	public static class ThreadPoolProxy {
		private final String mName;
		private ExecutorService mPool;

		private ThreadPoolProxy(String name) {
			mName = name;
		}

		public synchronized void execute(Runnable run) {
			if (mPool == null) {
				// Built under this proxy's lock, so a name never gets two executors, and its one
				// thread carries the channel name.
				mPool = Executors.newSingleThreadExecutor(r -> new Thread(r, mName));
			}
			mPool.execute(run);
		}
	}
}
