/*
 * Contract for a simple audio player: each source kind (path, File, Uri, raw resource id) has a
 * play variant with and without a start offset, plus position, duration and lifecycle controls.
 */
package com.mitenix.android.camera.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface PlayMusic {
    void play(Context context, String file_path);

    void play(Context context, String file_path, int seek_position);

    void play(Context context, File audio_file);

    void play(Context context, File audio_file, int seek_position);

    void play(Context context, Uri audio_uri);

    void play(Context context, Uri audio_uri, int seek_position);

    void play(Context context, int audio_res);

    void play(Context context, int audio_res, int seek_position);

    long getCurrentPosition();

    long getDuration();

    void reset();

    void pause();

    void stop();

    void release();
}
