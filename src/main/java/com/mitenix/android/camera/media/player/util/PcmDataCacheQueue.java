/*
 * Buffers PCM audio bytes in a FIFO queue: put appends a slice of an array one byte at a time, and
 * get hands out exactly one full array's worth or nothing.
 */
package com.mitenix.android.camera.media.player.util;

import java.util.concurrent.LinkedBlockingQueue;

public class PcmDataCacheQueue {
	
	public LinkedBlockingQueue<Byte> queue = new LinkedBlockingQueue<Byte>();

	public PcmDataCacheQueue() {

	}

	public synchronized void put(final byte[] pcmData, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			queue.add(pcmData[i]);
		}
	}

	public synchronized boolean get(byte[] pcmData) {
		int tLength = pcmData.length;
		// All-or-nothing: with 100 bytes queued and a 160-byte array, get returns false and
		// removes nothing.
		if (queue.size() >= tLength) {
			for (int i = 0; i < tLength; i++) {
				pcmData[i] = queue.poll();
			}
			return true;
		} else {
			return false;
		}
	}

	public synchronized void clear() {
		queue.clear();
	}
	
}
