/*
 * Declares the contract for a cloud-recording player: integer status codes, playback, pause and
 * seek control over file paths, frame capture, mute and clip conversion. It extends both the
 * decoder and recorder callback interfaces, so an implementation receives decoded frames and
 * recorder events itself and can pass them on to the listeners set through setOnDecCallBack and
 * setOnRecCallBack.
 */
package com.mitenix.android.camera.media.player;

import android.app.Activity;

import com.obravia.avplayer.jni.AvPlayerCodec;

public interface GosCloudMediaPlayer extends AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    /**
     * Status values are plain ints and are not numbered in lifecycle order: Stopped is 0 and
     * Playing is 2.
     */
    public static final int PlayerStatus_Playing = 2;
    public static final int PlayerStatus_Stopped = 0;
    public static final int PlayerStatus_Seeking = 1;
    public static final int PlayerStatus_Paused = 3;
    public static final int PlayerStatus_Released = 4;
    
    boolean checkSupport(Activity activity);
    
    int getPlayerStatus();
    
    void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack);
    
    void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack);
    
    void play(String filePath);
    
    void addPlayPath(String filePath);
    
    void stop();
    
    void release();
    
    void continuePlay();
    
    void pause();

    void seekAndGetImage(String filePath, int seek, String capturePath);
    void seekAndPlay(String filePath, int seek);
    
    void seekTo(int seek, String capturePath);
    
    void capture(String path);
    
    void setQuiet(boolean quiet);
    
    boolean isQuiet();
    
    void convert(String orgFilePath, String desFilePath, int startTime, int lenTime);
}
