/*
 * Holds build-dependent constants that are computed once, when the class loads, from the running
 * device's SDK version.
 */
package com.mitenix.android;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Build;

public final class ApiHelper {
	public static final boolean HAS_EXECUTE_ON_EXECUTOR_METHOD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	@SuppressLint("InlinedApi")
	public static final int DEFAULT_AUDIO_ENCODER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.DEFAULT;
	private ApiHelper(){};
}
