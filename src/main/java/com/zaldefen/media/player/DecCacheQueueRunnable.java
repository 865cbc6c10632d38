/*
 * Runs a background worker that drains a frame queue and hands each frame to the subclass's
 * onCacheData. Producers call add; cache() starts a new worker thread, and release() interrupts it
 * and discards pending frames. The flags and thread reference are guarded by the instance lock,
 * and the worker keeps looping only while it is still the current runner. A worker left over from
 * an earlier cache() call therefore exits at its next check.
 */
package com.zaldefen.media.player;

import android.os.SystemClock;

import com.obravia.platform.device.domain.AvFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

public abstract class DecCacheQueueRunnable implements Runnable {
  private boolean isRelease;
  private Type type;
  private boolean isCache;
  private Thread thread;
  private long delayTime = 0;

  public enum Type {
    VIDEO, AUDIO, STREAM
  }

  private ConcurrentLinkedQueue<AvFrame> queue;

  public DecCacheQueueRunnable(Type type, int maxSize) {
    this.type = type;
    queue = new ConcurrentLinkedQueue<>();
  }

  public synchronized void setDelayTime(long time) {
    delayTime = time;
  }

  public synchronized void add(AvFrame obj) {
    queue.add(obj);
  }

  public synchronized void cache() {
    this.isRelease = false;
    this.isCache = true;
    // Each call starts a fresh thread and replaces the reference, so any earlier worker fails
    // isCurrentRunner and stops.
    thread = new Thread(this);
    thread.start();
  }

  public synchronized boolean isCache() {
    return isCache;
  }

  public synchronized boolean isRelease() {
    return isRelease;
  }

  public synchronized void release() {
    this.isRelease = true;
    this.isCache = false;
    if (thread != null) {
      try {
        // SystemClock.sleep does not end early on interrupt, so the worker stops through the
        // cleared flags and thread reference.
        thread.interrupt();
      } catch (Exception e) {
        e.printStackTrace();
      }
      thread = null;
    }
    queue.clear();
  }

  @Override public void run() {
    dbg.d("run,"+isRelease+"::"+isCache());
    // Rechecked under the lock on every pass, so release() or a new cache() ends this loop after
    // the frame in hand.
    while (isCurrentRunner()) {
      AvFrame frame = queue.poll();
      dbg.d("run,"+frame);
      if (frame != null) {
        // Every type reaches the same onCacheData callback.
        if (Type.STREAM == type) {
          onCacheData(frame);
        } else if (Type.AUDIO == type) {
          onCacheData(frame);
        } else if (Type.VIDEO == type) {
          onCacheData(frame);
        }
        // A positive delay paces delivery after each frame, while an empty queue is polled every 5
        // ms.
        if(delayTime > 0) {
          SystemClock.sleep(delayTime);
        }
      } else {
        SystemClock.sleep(5);
      }
    }
  }

  private synchronized boolean isCurrentRunner() {
    return !isRelease && isCache && thread == Thread.currentThread();
  }

  public abstract void onCacheData(AvFrame frame);
}
