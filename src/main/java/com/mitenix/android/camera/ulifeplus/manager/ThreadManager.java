/*
 * Hands out two lazily made, process-wide pools: one runs three threads for general background
 * tasks, and the other runs a single thread that takes tasks strictly in the order they were
 * submitted. Each proxy builds its executor on the first execute, and builds a new one if the old
 * one has been shut down.
 */
package com.mitenix.android.camera.ulifeplus.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools of the camera screens: the short pool for quick background work (database, files),
 * the single pool for work that must run one task at a time, in order.
 */
public class ThreadManager {

    private static ThreadPoolProxy mShortPool;
    private static ThreadPoolProxy mSinglePool;

    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            mShortPool = new ThreadPoolProxy(3, 3, 5000L);
        }
        return mShortPool;
    }

    public static synchronized ThreadPoolProxy getSinglePool() {
        if (mSinglePool == null) {
            mSinglePool = new ThreadPoolProxy(1, 1, 5000L);
        }
        return mSinglePool;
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

        public synchronized void execute(Runnable run) {
            // A null task is dropped silently.
            if (run == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                // The queue is unbounded, so the pool never grows past its core size and extra
                // tasks wait their turn. Because core equals maximum, the 5000 ms keep-alive never
                // retires these threads.
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
