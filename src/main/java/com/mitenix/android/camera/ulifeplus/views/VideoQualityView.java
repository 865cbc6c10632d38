/*
 * A label that shows a video quality code: 1 displays the SD string and 0 displays the HD string.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitenix.android.R;

public class VideoQualityView extends TextView {

    int videoQuality;

    public VideoQualityView(Context context) {
        super(context);
    }

    public VideoQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Other codes are stored but leave the current text unchanged.
     */
    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        if (1 == videoQuality) {
            setText(R.string.video_quality_sd);
        } else if (0 == videoQuality) {
            setText(R.string.video_quality_hd);
        }
    }

    public int getVideoQuality() {
        return videoQuality ;
    }
}
