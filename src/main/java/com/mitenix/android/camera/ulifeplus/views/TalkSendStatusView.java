/*
 * Overlay that shows the state of a talk action: a loading spinner, a start icon, or a 50-second
 * countdown with a round progress ring. onFinishInflate builds every child in code, centered and
 * hidden, so the other methods only work after the view has been inflated from XML. showTalkRecord
 * starts a countdown that the Handler drives in 100 ms ticks, each updating the label and the
 * ring. When the countdown reaches zero it notifies the listener with STATUS_TIME_OUT. invisible()
 * hides everything and cancels pending ticks.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;

public class TalkSendStatusView extends RelativeLayout {
    private ImageView statusBgIv;
    private ImageView statusIv;
    private ProgressBar statusPb;
    private TextView statusTv;
    private RoundProgressBar roundProgressBar;
    OnTalkStatusListener listener;
    /**
     * Status code passed to the listener when the countdown runs out; the time argument is 0 in
     * that call.
     */
    public static final int STATUS_TIME_OUT = 100;
    private final int WHAT = 100;
    private final int MAX_TIME = 50 * 1000;
    private int curTime;
    private final int DELAYED_TIME = 100;
    private final int MAX_PROGRESS = 500;
    /**
     * Handler bound to the thread that constructs the view, which is normally the UI thread, so
     * ticks can touch child views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                // Each tick removes 100 ms from the remaining time. For example, ten ticks after a
                // start from 50000 leave 49000.
                curTime -= DELAYED_TIME;
                // The label changes only on whole seconds, which is every tenth tick, so "49s"
                // appears at 49000.
                if (curTime % 1000 == 0) {
                    statusTv.setText((curTime / 1000) + "s");
                }
                // Maps elapsed time onto 0..MAX_PROGRESS. At curTime 49000 this gives
                // (1000/50000)*500 = 10, and at 0 it gives 500.
                int progress = (int) ((((float) (MAX_TIME - curTime)) / ((float) MAX_TIME)) * MAX_PROGRESS);
                // Skips setProgress when the truncated value has not changed.
                if (progress != roundProgressBar.getProgress())
                    roundProgressBar.setProgress(progress);
                // An exact check for zero is enough, because 50000 is a multiple of the 100 ms
                // step.
                if (curTime == 0) {
                    // Clears any queued tick so that the timeout fires once and the countdown
                    // stops.
                    handler.removeMessages(WHAT);
                    if (listener != null) {
                        listener.OnTalkStatus(STATUS_TIME_OUT, 0);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
                }
            }
        }
    };

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are added back to front. The background image goes first so that later views
        // draw on top of it.
        statusBgIv = new ImageView(getContext());
        LayoutParams statusBgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusBgParams.addRule(CENTER_IN_PARENT);
        statusBgIv.setLayoutParams(statusBgParams);
        statusBgIv.setImageResource(R.drawable.ic_play_speak_bg);
        addView(statusBgIv);

        statusIv = new ImageView(getContext());
        LayoutParams statusIvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusIvParams.addRule(CENTER_IN_PARENT);
        statusIv.setLayoutParams(statusIvParams);
        statusIv.setImageResource(R.drawable.ic_play_speak_start);
        addView(statusIv);

        roundProgressBar = new RoundProgressBar(getContext());
        // The ring has a fixed 200x200 size in pixels, while the other children wrap their
        // content.
        LayoutParams roundProgressBarParams = new LayoutParams(200, 200);
        roundProgressBarParams.addRule(CENTER_IN_PARENT);
        roundProgressBar.setLayoutParams(roundProgressBarParams);
        addView(roundProgressBar);

        statusPb = new ProgressBar(getContext());
        LayoutParams statusPbParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusPbParams.addRule(CENTER_IN_PARENT);
        statusPb.setLayoutParams(statusPbParams);
        addView(statusPb);

        statusTv = new TextView(getContext());
        LayoutParams statusTvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusTvParams.addRule(CENTER_IN_PARENT);
        statusTv.setLayoutParams(statusTvParams);
        statusTv.setTextColor(getResources().getColor(R.color.white));
        addView(statusTv);

        // Every child and the container itself start hidden until one of the show methods runs.
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(INVISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * Without a listener, only the start icon is shown and no countdown runs, so no timeout can
     * fire.
     */
    public void showTalkRecord() {
        if (listener != null) {
            statusPb.setVisibility(INVISIBLE);
            // Removing pending ticks first keeps repeated calls from queuing parallel countdowns
            // that would make the timer run faster.
            handler.removeMessages(WHAT);
            roundProgressBar.setMax(MAX_PROGRESS);
            roundProgressBar.setProgress(0);
            roundProgressBar.setVisibility(VISIBLE);
            statusTv.setVisibility(VISIBLE);
            // The countdown restarts from 50 s, and "50s" is shown right away; the first tick
            // arrives 100 ms later.
            curTime = MAX_TIME;
            statusTv.setText((curTime / 1000) + "s");
            handler.sendEmptyMessageDelayed(WHAT, DELAYED_TIME);
        } else {
            statusIv.setVisibility(VISIBLE);
            statusPb.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Callback receiving a status code and a time value. The shown code only sends STATUS_TIME_OUT
     * with 0.
     */
    public static interface OnTalkStatusListener {
        void OnTalkStatus(int status, int time);
    }

    public void moveUpToCancel() {
    }

    public void releaseToCancel() {
    }

    public void showLoadTalkOpen() {
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(VISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
    }

    public void invisible() {
        statusIv.setVisibility(INVISIBLE);
        statusPb.setVisibility(INVISIBLE);
        statusTv.setVisibility(INVISIBLE);
        roundProgressBar.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        // Cancelling ticks here means a hidden view stops counting and never reports a timeout.
        handler.removeMessages(WHAT);
    }
}
