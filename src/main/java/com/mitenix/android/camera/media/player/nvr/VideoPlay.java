/*
 * Plays one device stream by feeding encoded frames into a GosMediaPlayer and handling what it
 * decodes. onVideoStream keeps only frames for this object's channel, copies them and passes them
 * to the player. The player calls decCallBack, which draws YUV420 frames through the GlRenderer
 * and queues PCM audio through PcmDataCacheQueue into a GosAudioTrack. Boolean flags guard each
 * start and stop so that repeated calls do nothing, and stopVideo also stops recording and audio
 * before shutting the player down. Subclasses handle first-frame, quality-change,
 * recording-progress and data-value events.
 */
package com.mitenix.android.camera.media.player.nvr;

import com.mitenix.android.camera.media.player.util.PcmDataCacheQueue;
import com.mitenix.android.camera.ulifeplus.utils.HexUtil;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;

import java.nio.ByteBuffer;

public abstract class VideoPlay implements IVideoPlay, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    /**
     * Frames whose channel differs are dropped; only the two-argument setRenderer sets it,
     * otherwise it is 0.
     */
    private int channel;
    private GlRenderer mGlRenderer;

    private boolean isStartAudio = false;

    public boolean isStartVideo = false;

    /**
     * Lets onViewPlay fire only once, on the first matching frame, until resetPlayTag clears it.
     */
    private boolean isStreamComing = false;

    private boolean isStartRecord = false;
    /**
     * -1 means nothing has been reported yet; 0 is reported for a decoded width above SD, 1 for a
     * width below it.
     */
    private int videoQuality = -1;
    private boolean isSinglePlay = false;

    /**
     * Suppresses audio output and drawing in decCallBack, but onVideoStream keeps feeding frames
     * to the player.
     */
    private boolean isPause;

    private boolean isAudioPause = false;

    private GosAudioTrack mAudioTrack;
    private GosMediaPlayer mMediaPlayer;
    private PcmDataCacheQueue pcmCacheQueue;
    private byte[] bufferPcm;

    /**
     * Width threshold that chechVideoQualityChanged compares each decoded width against.
     */
    private final int SD = 720;
    private final int HD = 1080;

    public VideoPlay() {

        mMediaPlayer = new GosMediaPlayer();
        // 设置算码回调
        mMediaPlayer.setOnDecCallBack(this);
        // 设置录制进度回调
        mMediaPlayer.setOnRecCallBack(this);
        mAudioTrack = new GosAudioTrack();
        pcmCacheQueue = new PcmDataCacheQueue();
        // Twice the track's minimum buffer size; each write to the track sends this whole buffer.
        bufferPcm = new byte[mAudioTrack.getMinBufferSize() * 2];
    }

    public void setPlayType(boolean isSinglePlay) {
        this.isSinglePlay = isSinglePlay;
    }

    /**
     * 设置GLSurfaceView
     */
    public void setRenderer(GlRenderer glRenderer) {
        mGlRenderer = glRenderer;
    }

    public void setRenderer(GlRenderer glRenderer, int channel) {
        mGlRenderer = glRenderer;
        this.channel = channel;
    }

    public void resetPlayTag() {
        isStreamComing = false;
    }

    /**
     * 启动播放视频
     */
    public void startVideo() {
        // The guard prevents a second port from being opened; the player is configured in order
        // (port, decode type, buffer) before start.
        if (!isStartVideo) {
            mMediaPlayer.getPort();
            mMediaPlayer.setDecodeType(DecType.YUV420);
            mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 60, 200 * 1024);
            mMediaPlayer.start(0);
            isStartVideo = true;
        }
    }

    public void resume() {
        isPause = false;
    }

    public void pause() {
        isPause = true;
    }

    public void resumeAudio() {
        isAudioPause = false;
    }

    public void pauseAudio() {
        isAudioPause = true;
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        if (isStartVideo) {
            // The flag is cleared first so onVideoStream stops passing frames; recording and audio
            // stop before the player does, and releasing the port means the next startVideo opens
            // a new one.
            isStartVideo = false;

            // 如果正在录制,需停止
            if (isStartRecord) {
                stopRecord();
            }
            // 如果正在播放声音,需停止
            if (isStartAudio) {
                stopAudio();
            }
            mMediaPlayer.stop();
            // 必要时宜释放资源
            mMediaPlayer.releasePort();
        }
    }

    /**
     * 启动播放声音
     */
    public void startAudio() {
        if (!isStartAudio) {
            mAudioTrack.play();
            isStartAudio = true;
        }
    }

    /**
     * 停止播放声音，必要时宜释放资源
     */
    public void stopAudio() {
        if (isStartAudio) {
            // Pauses rather than stops the track, and clears the queue so that old PCM is not
            // played when audio restarts.
            isStartAudio = false;
            mAudioTrack.pause();
            pcmCacheQueue.clear();
        }
    }

    public void startRecord(String pathName) {
        if (!isStartRecord) {
            isStartRecord = true;
            mMediaPlayer.startRecord(pathName, 101);
        }
    }

    public void stopRecord() {
        if (isStartRecord) {
            mMediaPlayer.stopRecord();
            isStartRecord = false;
        }
    }

    public void capture(String pathName) {
        mMediaPlayer.capture(pathName);
    }

    public void release() {
        // Only the audio track is freed here; the media player is shut down by stopVideo.
        if (mAudioTrack != null)
            mAudioTrack.release();

    }

    public abstract void onDataCallback(int dRate);

    @Override
    public void decCallBack(DecType type, byte[] data, int length,
                            int width, int height, int reserve, int frameDts, int frameRenderMs) {

        if (DecType.AUDIO == type) {
            // 本地播放

            if (isStartAudio && !isPause && !isAudioPause) {
                // PCM is queued first, then written out in whole bufferPcm chunks while get can
                // fill one; rechecking isStartAudio makes stopAudio end the draining.
                pcmCacheQueue.put(data, 0, length);
                while (pcmCacheQueue.get(bufferPcm) && isStartAudio) {
                    mAudioTrack.write(bufferPcm, bufferPcm.length);
                }
            }
        } else if (DecType.YUV420 == type) {

            if (isStartVideo && !isPause && mGlRenderer != null) {
                // ByteBuffer.wrap shares the decoder's array without copying it; the quality check
                // then uses the decoded width.
                ByteBuffer buf = ByteBuffer.wrap(data);
                mGlRenderer.update(buf, width, height);
                chechVideoQualityChanged(width, height);
            }
        }
    }

    @Override
    public void recCallBack(RecEventType recEventType, long recTime, long fileLenth) {

        onRecordCallback(recEventType, recTime, fileLenth);
    }

    public abstract void onRecordCallback(RecEventType recEventType, long recTime, long
            fileLenth);

    public abstract void onViewPlay();

    public abstract void onVideoQualityChanged(int quality);

    @Override
    public void onVideoStream(String deviceId, AvFrame avFrame) {
        // 解码 SurfaceView
        if (isStartVideo) {

            // The first frame on this channel after start or resetPlayTag signals that playback
            // has begun.
            if (!isStreamComing && avFrame.channel == channel) {
                isStreamComing = true;
                onViewPlay();
            }

            if (avFrame != null) {
                byte[] frames = new byte[avFrame.data.length];
                System.arraycopy(avFrame.data, 0, frames, 0, avFrame.data.length);

                // For channel 8 only, the int at byte offset 16 of the copied frame is read and
                // passed to onDataCallback.
                if (avFrame.channel == channel && avFrame.channel == 8) {
                    int sessid = HexUtil.bytesToInt(frames, 16);
                    onDataCallback(sessid);
                }
                if (avFrame.channel == channel) {
                    // 接码流
                    mMediaPlayer.putFrame(frames, frames.length);
                }
            }

            System.gc();
        }
    }

    private void chechVideoQualityChanged(int width, int height) {
        // e.g. a first width of 1280 reports 0; a later width of 640 reports 1; repeated widths on
        // the same side report nothing; a width of exactly 720 changes nothing.
        if (width > SD && (videoQuality < 0 || videoQuality == 1)) {
            videoQuality = 0;
            onVideoQualityChanged(videoQuality);
        } else if (width < SD && (videoQuality < 0 || videoQuality == 0)) {
            videoQuality = 1;
            onVideoQualityChanged(videoQuality);
        }
    }
}
