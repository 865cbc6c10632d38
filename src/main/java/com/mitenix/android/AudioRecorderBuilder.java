/*
 * Collects the target file name, the recorder config and the logging flag, then hands them to
 * AudioRecorder's package-private constructor, so code outside the package can only get a recorder
 * through build.
 */
package com.mitenix.android;

import android.content.Context;

/**
 * Builds an AudioRecorder: AudioRecorderBuilder.with(context).fileName(path).config(config)
 * .loggable().build().
 */
public final class AudioRecorderBuilder {

    private final Context mContext;
    private String mFileName;
    /**
     * Stays MediaRecorderConfig.DEFAULT unless config is called.
     */
    private AudioRecorder.MediaRecorderConfig mConfig = AudioRecorder.MediaRecorderConfig.DEFAULT;
    private boolean mLoggable;

    private AudioRecorderBuilder(Context context) {
        mContext = context;
    }

    public static AudioRecorderBuilder with(Context context) {
        return new AudioRecorderBuilder(context);
    }

    public AudioRecorderBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public AudioRecorderBuilder config(AudioRecorder.MediaRecorderConfig config) {
        mConfig = config;
        return this;
    }

    public AudioRecorderBuilder loggable() {
        mLoggable = true;
        return this;
    }

    /**
     * Only the file name is checked here; a null context fails later inside start, where the error
     * is passed to the start listener.
     */
    public AudioRecorder build() {
        if (mFileName == null) {
            throw new IllegalStateException("No file name to record into");
        }
        return new AudioRecorder(mContext, mFileName, mConfig, mLoggable);
    }
}
