package com.obravia.avplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the decoded PCM of a stream: 16 kHz mono 16-bit by default, or the given rate, channel
 * configuration and encoding (8000, 2, 2 for the 8 kHz devices).
 */
public class GosAudioTrack {

    private AudioTrack mAudioTrack;
    private int mMinBufferSize;

    public GosAudioTrack() {
        this(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public GosAudioTrack(int sampleRate, int channelConfig, int audioFormat) {
        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (mMinBufferSize <= 0) {
            // 20 ms of 16-bit mono samples when the platform reports no size
            mMinBufferSize = sampleRate / 50 * 2;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                audioFormat, mMinBufferSize * 2, AudioTrack.MODE_STREAM);
    }

    public int getMinBufferSize() {
        return mMinBufferSize;
    }

    public void play() {
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }
    }

    public void pause() {
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.pause();
        }
    }

    public void stop() {
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.stop();
        }
    }

    public void release() {
        mAudioTrack.release();
    }

    public int write(byte[] data, int len) {
        return mAudioTrack.write(data, 0, len);
    }
}
