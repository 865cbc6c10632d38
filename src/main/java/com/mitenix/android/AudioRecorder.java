/*
 * Records in parts that share three fields: mStatus, mMediaRecorder and mActivePart. start makes a
 * new temp file and MediaRecorder and sets RECORDING. pause stops and releases the recorder,
 * appends the temp file's bytes to the target and deletes the temp file. A failure in start is
 * reported to its listener and leaves mStatus as it was. A failure in pause leaves STATUS_UNKNOWN,
 * and start still accepts that state. Wrong-state calls report an IllegalStateException to the
 * listener instead of throwing.
 */
package com.mitenix.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A recorder that can pause and go on: each start records a new part, each pause ends the part
 * and appends it to the target file. Parts are AAC in ADTS frames, which stay one playable stream
 * when joined end to end. cancel stops and deletes what was recorded. Built by
 * AudioRecorderBuilder.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    /**
     * Only STATUS_RECORDING blocks start, so a new part can begin from READY_TO_RECORD,
     * RECORD_PAUSED or UNKNOWN; cancel and a failed pause set UNKNOWN.
     */
    public enum Status {
        STATUS_UNKNOWN,
        STATUS_READY_TO_RECORD,
        STATUS_RECORDING,
        STATUS_RECORD_PAUSED
    }

    public interface OnException {
        void onException(Exception e);
    }

    public interface OnStartListener extends OnException {
        void onStarted();
    }

    public interface OnPauseListener extends OnException {
        void onPaused(String activeRecordFileName);
    }

    /**
     * How the microphone is recorded.
     */
    public static class MediaRecorderConfig {
        /**
         * 64 * 1024 = 65536 bits per second, two channels, microphone source, AAC encoder.
         */
        public static final MediaRecorderConfig DEFAULT = new MediaRecorderConfig(64 * 1024, 2,
                MediaRecorder.AudioSource.MIC, MediaRecorder.AudioEncoder.AAC);

        final int mAudioEncodingBitRate;
        final int mAudioChannels;
        final int mAudioSource;
        final int mAudioEncoder;

        public MediaRecorderConfig(int audioEncodingBitRate, int audioChannels, int audioSource, int audioEncoder) {
            mAudioEncodingBitRate = audioEncodingBitRate;
            mAudioChannels = audioChannels;
            mAudioSource = audioSource;
            mAudioEncoder = audioEncoder;
        }
    }

    private final Context mContext;
    private final String mTargetRecordFileName;
    private final MediaRecorderConfig mConfig;
    private final boolean mLoggable;
    /**
     * Non-null only while a part is recording; stopRecorder and releaseRecorder set it back to
     * null, so a second stop or release does nothing.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Null once the part is deleted, which makes appendActivePart copy nothing and
     * deleteActivePart skip.
     */
    private File mActivePart;
    private Status mStatus = Status.STATUS_READY_TO_RECORD;

    AudioRecorder(Context context, String targetRecordFileName, MediaRecorderConfig config, boolean loggable) {
        mContext = context;
        mTargetRecordFileName = targetRecordFileName;
        mConfig = config;
        mLoggable = loggable;
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean isRecording() {
        return mStatus == Status.STATUS_RECORDING;
    }

    public boolean isPaused() {
        return mStatus == Status.STATUS_RECORD_PAUSED;
    }

    public String getRecordFileName() {
        return mTargetRecordFileName;
    }

    /**
     * Each call records into a fresh temp file and a fresh MediaRecorder, so a start after pause
     * begins the next part.
     */
    public void start(OnStartListener listener) {
        if (mStatus == Status.STATUS_RECORDING) {
            listener.onException(new IllegalStateException("Already recording"));
            return;
        }
        try {
            // createTempFile always makes a new, uniquely named file, so a leftover earlier part
            // is never overwritten.
            mActivePart = File.createTempFile("part", ".aac", mContext.getCacheDir());
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder and its settings,
            // output file, prepare, start; setting them out of order throws IllegalStateException.
            mMediaRecorder.setAudioSource(mConfig.mAudioSource);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(mConfig.mAudioEncoder);
            mMediaRecorder.setAudioEncodingBitRate(mConfig.mAudioEncodingBitRate);
            mMediaRecorder.setAudioChannels(mConfig.mAudioChannels);
            mMediaRecorder.setOutputFile(mActivePart.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only after start succeeded, so a failure anywhere above leaves the previous
            // status.
            mStatus = Status.STATUS_RECORDING;
            log("started part " + mActivePart);
            listener.onStarted();
        } catch (Exception e) {
            // Releases the half-built recorder and deletes the empty part before reporting, so
            // nothing stays open or on disk from the failed try.
            releaseRecorder();
            deleteActivePart();
            log("start failed: " + e);
            listener.onException(e);
        }
    }

    public void pause(OnPauseListener listener) {
        if (mStatus != Status.STATUS_RECORDING) {
            listener.onException(new IllegalStateException("Not recording"));
            return;
        }
        try {
            // The recorder is stopped and released before the copy, so the part file is no longer
            // being written when it is read.
            stopRecorder();
            appendActivePart();
            mStatus = Status.STATUS_RECORD_PAUSED;
            log("paused, recording in " + mTargetRecordFileName);
            listener.onPaused(mTargetRecordFileName);
        } catch (Exception e) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a pause right after start; the target may then be partly written.
            mStatus = Status.STATUS_UNKNOWN;
            listener.onException(e);
        } finally {
            // Runs on success and failure alike, so a part is appended at most once.
            deleteActivePart();
        }
    }

    /**
     * Works in any status; a stop error is only logged so the deletes below still run.
     */
    public void cancel() {
        try {
            stopRecorder();
        } catch (RuntimeException e) {
            log("stop on cancel: " + e);
        }
        deleteActivePart();
        // Deletes the whole target, including parts appended by earlier pauses; the delete result
        // is not checked.
        new File(mTargetRecordFileName).delete();
        mStatus = Status.STATUS_UNKNOWN;
    }

    /**
     * release runs in finally, so the recorder is freed and nulled even when stop throws, and the
     * exception still reaches the caller.
     */
    private void stopRecorder() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } finally {
                releaseRecorder();
            }
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Opens the target in append mode, which creates it on the first pause. If the part is
     * missing, the target is still created, empty. The bytes are copied in chunks of 8192.
     */
    private void appendActivePart() throws IOException {
        File target = new File(mTargetRecordFileName);
        // FileOutputStream creates no directories; a failed mkdirs shows up as the
        // FileNotFoundException from the stream.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(target, true);
        try {
            if (mActivePart != null && mActivePart.exists()) {
                InputStream in = new FileInputStream(mActivePart);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    private void deleteActivePart() {
        if (mActivePart != null) {
            mActivePart.delete();
            mActivePart = null;
        }
    }

    /**
     * Logs at debug level only when the builder's loggable() was called.
     */
    private void log(String message) {
        if (mLoggable) {
            Log.d(TAG, message);
        }
    }
}
