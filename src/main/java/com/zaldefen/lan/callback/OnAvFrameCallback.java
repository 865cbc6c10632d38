/*
 * Listener that is handed each AvFrame, one audio or video frame, as it arrives.
 */
package com.zaldefen.lan.callback;

import com.zaldefen.lan.entity.AvFrame;

public interface OnAvFrameCallback {
	void onAvFrame(AvFrame avFrame);
}
