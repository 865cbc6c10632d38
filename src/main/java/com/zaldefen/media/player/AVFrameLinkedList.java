/*
 * Keeps audio/video frames in a thread-safe FIFO queue, with add and poll also synchronized on the
 * list itself so those two calls run one at a time. A private helper discards leading non-key
 * frames so reading can resume at a key frame.
 */
package com.zaldefen.media.player;

import com.obravia.platform.device.domain.AvFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AVFrameLinkedList<T extends AvFrame> extends ConcurrentLinkedQueue<T> {

    boolean needKeyFrame;
    long lastFrameTimeStamp = 0;
    long lastFrameNo = 0;
    private final int maxSize;

    public AVFrameLinkedList(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    @Override
    public synchronized boolean add(T object) {

        return super.add(object);
    }

    @Override
    public synchronized T poll() {

        return super.poll();
    }

    // Drops frames from the head until a key frame is at the front.
    private T getKeyFrame() {
        T avFrame = peek();
        // Stops at the first key frame or when the queue runs dry, and returns null in the latter
        // case; it is not synchronized and discards through super.poll.
        while (avFrame != null && !avFrame.isKeyFrame) {
            super.poll();
            avFrame = peek();
        }
        return super.peek();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Frames are joined in queue order with no separator.
        for (T obj : this) {
            result.append(obj.toString());
        }
        return result.toString();
    }
}
