/*
 * Plays one audio clip at a time through a single MediaPlayer, held by one lazily created
 * process-wide instance. Every play overload ends in doPlay, which turns a path or File into a
 * file Uri, builds a fresh player for that Uri or a raw resource id, seeks if asked, and starts
 * it. Building a player first releases the previous one, so starting a new clip cuts off the old
 * one. When a clip finishes, the completion listener releases the player, so the query and control
 * methods need a clip that is still loaded.
 */
package com.mitenix.android.camera.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class MusicPlayer implements PlayMusic{
    private MediaPlayer mMediaPlayer;
    /**
     * Volatile so that the double-checked locking in getInstance does not publish a partly
     * constructed object to another thread.
     */
    private static volatile MusicPlayer instance;

    private MusicPlayer(){}

    public static MusicPlayer getInstance() {
        if(instance == null) {
            synchronized (MusicPlayer.class) {
                if(instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public void play(Context context, String file_path) {
        // -1 means no seek, because doPlay only seeks for positions above zero.
        play(context, file_path, -1);
    }

    @Override
    public void play(Context context, String file_path, int seek_position) {
        doPlay(context, file_path, null, null, -1, seek_position);
    }

    @Override
    public void play(Context context, File audio_file) {
        play(context, audio_file, -1);
    }

    @Override
    public void play(Context context, File audio_file, int seek_position) {
        doPlay(context, null, audio_file, null, -1, seek_position);
    }

    @Override
    public void play(Context context, Uri audio_uri) {
        play(context, audio_uri, -1);
    }

    @Override
    public void play(Context context, Uri audio_uri, int seek_position) {
        doPlay(context, null, null, audio_uri, -1, seek_position);
    }

    @Override
    public void play(Context context, int audio_res) {
        play(context, audio_res, -1);
    }

    @Override
    public void play(Context context, int audio_res, int seek_position) {
        doPlay(context, null, null, null, audio_res, seek_position);
    }

    /**
     * A resource id above zero takes priority over the Uri. MediaPlayer.create returns null when
     * the source cannot be prepared, which leaves mMediaPlayer null so that doPlay skips starting.
     */
    private void createMediaPlayer(Context context, Uri audio_uri, int audio_res) {
        release();
        if(mMediaPlayer == null) {
            if(audio_res > 0) {
                mMediaPlayer = MediaPlayer.create(context, audio_res);
            } else {
                mMediaPlayer = MediaPlayer.create(context, audio_uri);
            }
            if(mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
        }
    }

    private void doPlay(Context context, String file_path, File audio_file, Uri audio_uri, int audio_res, int seek_position) {
        if(!TextUtils.isEmpty(file_path)) {
            audio_uri = Uri.fromFile(new File(file_path));
        } else if(audio_file != null) {
            audio_uri = Uri.fromFile(audio_file);
        }
        createMediaPlayer(context, audio_uri, audio_res);
        if(mMediaPlayer == null) {
            return;
        }
        // The position is in milliseconds, as MediaPlayer.seekTo takes it. Both 0 and -1 start
        // from the beginning.
        if(seek_position > 0) {
            mMediaPlayer.seekTo(seek_position);
        }
        mMediaPlayer.start();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void release() {
        if(mMediaPlayer != null) {
            // The field is nulled after release so that createMediaPlayer and later release calls
            // see no player and do not touch a released one.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
