/*
 * Wraps a 0–100 SeekBar that snaps to three levels: 0, 50 and 100. The content is inflated in
 * onFinishInflate, so setLevel before that point finds mSeekBar null. When the user releases the
 * thumb, the position is rounded to a level, the bar is moved there, and the listener is told only
 * if the level changed. Calls to setLevel from code never notify the listener.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.mitenix.android.R;

public class MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public SeekBar mSeekBar;
    /**
     * The last snapped level. getLevel returns it, and onStopTrackingTouch compares against it.
     */
    private int curLevel = 0;
    private OnMotionLevelChangedListener mListener;

    public MotionLevelView(Context context) {
        super(context);
    }

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(), R.layout.layout_motion_view, null);
        addView(view);
        mSeekBar = (SeekBar) findViewById(R.id.sb_sen);
        mSeekBar.setMax(100);
        // curLevel is still 0 here, since setLevel cannot run before mSeekBar exists.
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setLevel(int level) {
        curLevel = level;
        // The change listener is detached while the progress is set, so moving the bar from code
        // does not reach the seek bar callbacks.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(level);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public int getLevel() {
        return curLevel;
    }

    /**
     * Intermediate drags are ignored; only the release in onStopTrackingTouch counts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        // Saved before setLevel overwrites curLevel.
        final int previousLevel = curLevel;

        // Boundaries: 24 snaps to 0, 25 and 74 snap to 50, and 75 snaps to 100. Releasing at 60
        // while already at 50 snaps back with no callback.
        if (progress < 25) {
            setLevel(0);
            if (previousLevel != 0 && mListener != null)
                mListener.onMotionLevelChanged(this, 0);
        } else if (progress >= 25 && progress < 75) {
            setLevel(50);
            if (previousLevel != 50 && mListener != null)
                mListener.onMotionLevelChanged(this, 50);
        } else if (progress >= 75) {
            setLevel(100);
            if (previousLevel != 100 && mListener != null)
                mListener.onMotionLevelChanged(this, 100);
        }

    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        mListener = listener;
    }

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View view, int level);
    }
}
