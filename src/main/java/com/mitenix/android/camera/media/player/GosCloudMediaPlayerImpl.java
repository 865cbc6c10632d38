/*
 * Drives a native media player and an audio track to play H.264 files, seek, capture frames and
 * convert clips. Each start operation (play, seekAndPlay, seekAndGetImage, convert) first hands
 * the current player and track to a background thread for teardown. It then builds a new player on
 * a random port, with this object as the callback. Seeks are deferred: the target and capture path
 * are stored and the status is set to Seeking, and the new player's first YUV frame triggers
 * seekTo. Decoded audio is written to the track unless muted, and decode and record events are
 * passed on to the optional listeners.
 */
package com.mitenix.android.camera.media.player;

import android.app.Activity;
import android.text.TextUtils;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLES20Support;

import java.util.Random;

import ulife.zaldefen.com.loglib.dbg;

public class GosCloudMediaPlayerImpl implements GosCloudMediaPlayer {
    private final String Tag = "GosCloudMediaPlayerImpl";
    
    /**
     * Returned by getPlayerStatus and read by decCallBack to decide whether the next video frame
     * should fire the pending seek.
     */
    private int mPlayerStatus = PlayerStatus_Stopped;
    
    /**
     * Both are replaced on each start and nulled by stopInternalPlayer before the old instances
     * are torn down on another thread.
     */
    private GosAudioTrack mAudioTrack;
    private GosMediaPlayer mMediaPlayer;

    public boolean mIsQuiet = false;
    
    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;
    /**
     * Pending seek target and capture path, set by the seek methods and used by decCallBack;
     * mSeekTo returns to -1 once seekTo has run.
     */
    private String mCapturePath;
    private int mSeekTo = -1;
    
    /**
     * Supplies the port passed to startDecH264 and start, drawn from 0 to 99 for each new player.
     */
    private Random mRandom = new Random();
    
    @Override
    public boolean checkSupport(Activity activity) {
        boolean isSupport = true;
        
        // When OpenGL ES 2.0 is missing, the dialog is shown here before false is returned, so
        // callers only need to act on the result.
        if (!GLES20Support.detectOpenGLES20(activity)) {
            GLES20Support.getNoSupportGLES20Dialog(activity).show();
            isSupport = false;
        }
        return isSupport;
    }
    
    public int getPlayerStatus() {
        return mPlayerStatus;
    }
    
    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        this.mOnDecCallBack = onDecCallBack;
    }
    
    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        this.mOnRecCallBack = onRecCallBack;
    }
    
    @Override
    public synchronized void play(String filePath) {
        dbg.D(Tag, "play >>> filePath=" + filePath);
        
        // Status is set before the new player exists, so its frames see Playing rather than
        // Seeking and do not fire a seek.
        mPlayerStatus = PlayerStatus_Playing;
        
        stopInternalPlayer();
        
        // stopInternalPlayer has just nulled mAudioTrack, so a fresh track is created on every
        // call.
        if (mAudioTrack == null) {
            createInternalAudioTrack();
        }
        
        // An empty or null path makes the new player size a stream buffer instead of opening a
        // file; addPlayPath then hands further paths to that player.
        createInternalMediaPlayer(filePath, true, this, this);
    }
    
    @Override
    public synchronized void addPlayPath(String filePath) {
        dbg.D(Tag, "addPlayPath >>> filePath=" + filePath);
        
        // Ignored when no player exists, for example after stop or release.
        if (mMediaPlayer != null) {
            mMediaPlayer.addDevH264(filePath);
        }
    }
    
    @Override
    public synchronized void convert(String orgFilePath, String desFilePath, int startTime, int totalTime) {
        // Teardown also nulls the audio track, which is not recreated here; only the record
        // callback is registered on the new player, unlike createInternalMediaPlayer.
        stopInternalPlayer();

        int port = mRandom.nextInt(100);
        
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setOnRecCallBack(this);
        
        // Recording parameters are set before decoding starts; when the recorder reports
        // AVRetPlayRecRecordFinish, recCallBack calls stop.
        mMediaPlayer.setH264FileRecParam(true, desFilePath, startTime, totalTime);
        mMediaPlayer.startDecH264(orgFilePath, false, port);
        
        mMediaPlayer.start(port);
    }

    private void createInternalAudioTrack() {
        dbg.D(Tag, "createInternalAudioTrack");
        
        // Created and started at once, so audio frames can be written as soon as decoding begins.
        mAudioTrack = new GosAudioTrack(8000, 2, 2);
        mAudioTrack.play();        
    }

    private void createInternalMediaPlayer(String filePath, boolean needStart, AvPlayerCodec.OnDecCallBack onDecCallBack, AvPlayerCodec.OnRecCallBack onRecCallBack) {
        dbg.D(Tag, "createInternalMediaPlayer");
        
        int port = mRandom.nextInt(100);
        
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(onDecCallBack);
        mMediaPlayer.setOnRecCallBack(onRecCallBack);
        
        // With no path the player gets a stream buffer of the app cache size and 200 * 1024 =
        // 204800; otherwise it starts decoding the file immediately.
        if (TextUtils.isEmpty(filePath)) {
            mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
        } else {
            mMediaPlayer.startDecH264(filePath, false, port);
        }
        
        // Every caller in this class passes true, so start always runs.
        if (needStart) {
            mMediaPlayer.start(port);
        }
    }
    
    @Override
    public synchronized void stop() {
        mPlayerStatus = PlayerStatus_Stopped;
        
        stopInternalPlayer();
    }

    private void stopInternalPlayer() {
        // The instances are copied to locals and the fields cleared first, so the synchronized
        // caller can install replacements at once while the old ones are stopped on another thread
        // it does not wait for.
        final GosMediaPlayer gosMediaPlayer = mMediaPlayer;
        final GosAudioTrack gosAudioTrack = mAudioTrack;
        
        mMediaPlayer = null;
        mAudioTrack = null;
        
        /**
         * 开一个线程去stop或者release<br/>
         * 不等待线程结束，让这个线程自己结束
         */
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                dbg.D(Tag, "gosMediaPlayer==null is "+(gosMediaPlayer == null));
                dbg.D(Tag, "mAudioTrack==null is "+(gosAudioTrack == null));
                // Each helper accepts null, since either field may already have been null when it
                // was captured.
                stopInternalMediaPlayer(gosMediaPlayer);
                
                stopInternalAudioTrack(gosAudioTrack);
            }
        }).start();
    }

    private void stopInternalMediaPlayer(GosMediaPlayer gosMediaPlayer) {
        if (gosMediaPlayer != null) {
            // Decoding is stopped, then playback, and the port is released last.
            gosMediaPlayer.stopDecH264();
            gosMediaPlayer.stop();
            gosMediaPlayer.releasePort();
        }
    }

    private void stopInternalAudioTrack(GosAudioTrack gosAudioTrack) {
        if (gosAudioTrack != null) {
            gosAudioTrack.stop();
            gosAudioTrack.release();
        }
    }

    @Override
    public synchronized void release() {
        // Differs from stop only in the status recorded; the same teardown runs, and play can
        // still start a new player afterwards.
        mPlayerStatus = PlayerStatus_Released;
        
        stopInternalPlayer();
    }
    
    /**
     * The status changes even when no player exists; the player is told to resume only if present.
     */
    public void continuePlay() {
        mPlayerStatus = PlayerStatus_Playing;
        
        if (mMediaPlayer != null) {
            mMediaPlayer.pausePlayRec(false);
        }
    }
    
    public void pause() {
        mPlayerStatus = PlayerStatus_Paused;
        
        if (mMediaPlayer != null) {
            mMediaPlayer.pausePlayRec(true);
        }
    }
    
    @Override
    public synchronized void seekAndGetImage(String filePath, int seek, String capturePath) {
        // No audio track is created on this path, and teardown nulls the old one, so decCallBack
        // writes no sound while capturing.
        this.mSeekTo = seek;
        this.mCapturePath = capturePath;
        
        stopInternalPlayer();
        
        // Seeking is set after teardown and before the new player is created, so that player's
        // first YUV frame fires the stored seek.
        mPlayerStatus = PlayerStatus_Seeking;
        
        createInternalMediaPlayer(filePath, true, this, this);
    }
    
    @Override
    public synchronized void seekAndPlay(String filePath, int seek) {
        dbg.D(Tag, "seekAndPlay >>> filePath=" + filePath + " >>> seekTo=" + seek);
        
        this.mSeekTo = seek;
        // A null capture path is what seekPlayRec receives when the deferred seek fires.
        this.mCapturePath = null;
        
        stopInternalPlayer();
        
        mPlayerStatus = PlayerStatus_Seeking;
        
        if (mAudioTrack == null) {
            createInternalAudioTrack();
        }
        
        createInternalMediaPlayer(filePath, true, this, this);
    }
    
    @Override
    public synchronized void seekTo(int seekTo, String capturePath) {
        // Playing is set first, so later frames no longer re-enter this method from decCallBack;
        // mSeekTo is reset to -1 even without a player.
        mPlayerStatus = PlayerStatus_Playing;
        
        if (mMediaPlayer != null) {
            dbg.D(Tag, "seekTo >>> seekTo=" + seekTo + " >>> capturePath=" + capturePath);
            
            mMediaPlayer.seekPlayRec(seekTo, capturePath);
        }
        
        mSeekTo = -1;
    }
    
    @Override
    public synchronized void capture(String path) {
        if (mMediaPlayer != null) {
            mMediaPlayer.capture(path);
        }
    }
    
    @Override
    public void setQuiet(boolean isQuiet) {
        this.mIsQuiet = isQuiet;
    }
    
    @Override
    public boolean isQuiet() {
        return this.mIsQuiet;
    }

    @Override
    public void decCallBack(DecType type, byte[] buffer, int len, int width, int height, int rate, int ch, int flag) {
        // Example: after seekAndPlay(path, 30), the first YUV frame finds status Seeking and calls
        // seekTo(30, null), which sets Playing, so later frames skip this branch.
        if (DecType.YUV420 == type) {
            if (mPlayerStatus == PlayerStatus_Seeking) {
                dbg.D(Tag, "decCallBack >>> mPlayerStatus=" + mPlayerStatus + " >>> mSeekTo=" + mSeekTo + " >>> mCapturePath=" + mCapturePath);

                seekTo(mSeekTo, mCapturePath);
                
                // The frame that fires the seek is not passed to the listener.
                return;
            }
        } else if (DecType.AUDIO == type) {
            // Locks on the same monitor as the start and stop methods, so the track cannot be
            // nulled or swapped between the check and the write.
            synchronized (this) {
                if (!mIsQuiet && mAudioTrack != null) {
                    mAudioTrack.write(buffer, len);
                }
            }
        }
        
        System.gc();
        
        // Video frames outside Seeking and all audio frames, muted or not, reach the listener.
        if (this.mOnDecCallBack != null) {
            this.mOnDecCallBack.decCallBack(type, buffer, len, width, height, rate, ch, flag);
        }
    }

    @Override
    public void recCallBack(RecEventType type, long param1, long param2) {
        switch (type) {
        // A finished recording or a finished seek capture ends the session through stop, which
        // sets Stopped and tears the player down; the event is still passed on afterwards.
        case AVRetPlayRecRecordFinish:
        case AVRetPlayRecSeekCapture:
            stop();
            break;
        default:
            break;
        }
        if (this.mOnRecCallBack != null) {
            this.mOnRecCallBack.recCallBack(type, param1, param2);
        }
    }
}
