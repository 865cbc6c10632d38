package com.obravia.platform.device.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools of the SDK: the long pool runs device and platform requests that wait on the
 * network, the short pool quick local work.
 */
public class ThreadManager {

	private static ThreadPoolProxy mLongPool;
	private static ThreadPoolProxy mShortPool;

	public static synchronized ThreadPoolProxy getLongPool() {
		if (mLongPool == null) {
			mLongPool = new ThreadPoolProxy(5, 5, 5000L);
		}
		return mLongPool;
	}

	public static synchronized ThreadPoolProxy getShortPool() {
		if (mShortPool == null) {
			mShortPool = new ThreadPoolProxy(3, 3, 5000L);
		}
		return mShortPool;
	}

	public static class ThreadPoolProxy {
		private ThreadPoolExecutor mPool;
		private int mCorePoolSize;
		private int mMaximumPoolSize;
		private long mKeepAliveTime;

		private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
			mCorePoolSize = corePoolSize;
			mMaximumPoolSize = maximumPoolSize;
			mKeepAliveTime = keepAliveTime;
		}

		/**
		 * The pool is made on first use, and again after a shutdown.
		 */
		public synchronized void execute(Runnable run) {
			if (run == null) {
				return;
			}
			if (mPool == null || mPool.isShutdown()) {
				mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
						TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
			}
			mPool.execute(run);
		}
	}
}
