/*
 * Shows download progress in a dialog built in code, with a horizontal bar, a percentage label and
 * a cancel button. The owner calls update as data arrives and setCancelUpdateListener to learn of
 * a cancel. Back and outside taps cannot dismiss the dialog, so the owner must close it.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of a device firmware download, with a button to cancel the update.
 */
public class FileDownLoadDialog extends Dialog {

    private ProgressBar mProgressBar;
    private TextView mPercentTv;
    private View.OnClickListener mCancelListener;

    public FileDownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This must come before setContentView, which is called at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mPercentTv = new TextView(context);
        mPercentTv.setText("0%");
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            // The listener is read at tap time, so it may be set after construction. With none
            // set, the button does nothing, and it never dismisses the dialog itself.
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
        });
        root.addView(mProgressBar);
        root.addView(mPercentTv);
        root.addView(cancel);
        setContentView(root);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCancelUpdateListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void update(int progress, int max) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
        // The percentage is an integer rounded down: 350 of 1000 gives 35%. A max of 0 shows 0%
        // instead of dividing by zero.
        mPercentTv.setText(max == 0 ? "0%" : (progress * 100 / max) + "%");
    }

    public int getProgress() {
        // Returns the raw progress value, not the percentage.
        return mProgressBar.getProgress();
    }
}
