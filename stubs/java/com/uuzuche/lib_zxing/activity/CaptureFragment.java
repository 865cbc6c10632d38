/*
 * Stand-in for lib_zxing's CaptureFragment (cn.yipianfengye.android:zxing-library, not on Maven
 * Central). The real one runs the camera and decodes its frames; there is no camera here, so the
 * fragment shows its layout and decodes the frames handed to onPreviewFrame (what the camera
 * would deliver), reporting to the analyze callback while one is set.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /**
     * A camera frame: decoded, and the result reported while scanning is on.
     */
    public void onPreviewFrame(Bitmap frame) {
        CodeUtils.AnalyzeCallback callback = analyzeCallback;
        if (callback == null) {
            return;
        }
        String text = CodeUtils.decode(frame);
        if (text != null) {
            callback.onAnalyzeSuccess(frame, text);
        } else {
            callback.onAnalyzeFailed();
        }
    }
}
