/*
 * An OpenGL surface that hosts a cloud media player and draws its decoded video. Each attach to a
 * window creates a new player and registers this view as its decode and record callback. The first
 * attach also installs an OpenGL ES 2 renderer, and each detach releases the player. Every
 * playback method forwards to the player, and does nothing or returns false or 0 while the player
 * is still null, that is, before the first attach. Decoded YUV420 frames are pushed to the
 * renderer, then each decode and record event is passed on to the caller's listeners.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mitenix.android.camera.media.player.GosCloudMediaPlayer;
import com.mitenix.android.camera.media.player.GosCloudMediaPlayerImpl;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;

import java.nio.ByteBuffer;

public class GosCloudVideoView extends GLFrameSurface implements GosCloudMediaPlayer {

    private final String Tag = "GosCloudVideoView";

    /**
     * This stays null until the first onAttachedToWindow and is replaced on every later attach.
     */
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    /**
     * The renderer is created only once; later attaches skip setEGLContextClientVersion and
     * setRenderer because of the null check in init.
     */
    private GlRenderer mGlRenderer;
    /**
     * Caller listeners receive each event after this view has handled it.
     */
    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;

    public GosCloudVideoView(Context context) {
        super(context);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees the event, but returning false means this view never consumes
        // touches, so the gesture goes back to its parents.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean checkSupport(Activity activity) {
        if (mGosCloudMediaPlayer != null) {
            return mGosCloudMediaPlayer.checkSupport(activity);
        }
        return false;
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        mOnDecCallBack = onDecCallBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        mOnRecCallBack = onRecCallBack;
    }

    @Override
    public int getPlayerStatus() {
        if (mGosCloudMediaPlayer != null) {
            return mGosCloudMediaPlayer.getPlayerStatus();
        }
        // Reports 0 while no player exists yet.
        return 0;
    }

    private void init() {
        mGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();
        if (mGlRenderer == null) {
            setEGLContextClientVersion(2);

            mGlRenderer = new GlRenderer(this);
            setRenderer(mGlRenderer);
        }

        // The view registers itself, so every player event passes through decCallBack or
        // recCallBack before reaching the caller.
        mGosCloudMediaPlayer.setOnRecCallBack(this);
        mGosCloudMediaPlayer.setOnDecCallBack(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Creates a fresh player on every attach and the renderer on the first, before the superclass attach runs.
        init();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is released before the superclass detach but stays referenced; the next
        // attach replaces it in init.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void play(String filePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.play(filePath);
        }
    }

    @Override
    public void addPlayPath(String filePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.addPlayPath(filePath);
        }
    }

    @Override
    public void convert(String orgFilePath, String desFilePath, int startTime, int totalTime) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.convert(orgFilePath, desFilePath, startTime, totalTime);
        }
    }

    @Override
    public void stop() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.release();
        }
    }

    @Override
    public void continuePlay() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.continuePlay();
        }
    }

    @Override
    public void seekAndGetImage(String filePath, int seekTo, String capturePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekAndGetImage(filePath, seekTo, capturePath);
        }
    }

    @Override
    public void seekAndPlay(String filePath, int seekTo) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekAndPlay(filePath, seekTo);
        }
    }

    @Override
    public void seekTo(int time, String capturePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.seekTo(time, capturePath);
        }
    }

    @Override
    public void pause() {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.pause();
        }
    }

    @Override
    public void capture(String capturePath) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.capture(capturePath);
        }
    }

    @Override
    public void setQuiet(boolean quiet) {
        if (mGosCloudMediaPlayer != null) {
            mGosCloudMediaPlayer.setQuiet(quiet);
        }
    }

    @Override
    public boolean isQuiet() {
        if (mGosCloudMediaPlayer != null) {
            return mGosCloudMediaPlayer.isQuiet();
        }
        return false;
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int timestamp) {
        if (DecType.YUV420 == type) {
            // ByteBuffer.wrap shares the decoder's array without copying, and it exposes only the
            // first dataSize bytes.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, dataSize);

            if (mGlRenderer != null) {
                mGlRenderer.update(byteBuffer, width, height);
            }
        }

        // The listener gets every decoded type, not only the YUV420 frames drawn above.
        if (mOnDecCallBack != null) {
            mOnDecCallBack.decCallBack(type, data, dataSize, width, height, rate, ch, timestamp);
        }
    }

    @Override
    public void recCallBack(RecEventType type, long data, long user) {
        // Record events are only relayed; this view does nothing with them itself.
        if (mOnRecCallBack != null) {
            mOnRecCallBack.recCallBack(type, data, user);
        }
    }
}
