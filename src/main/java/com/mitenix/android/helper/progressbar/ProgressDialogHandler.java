package com.mitenix.android.helper.progressbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.mitenix.android.R;

/**
 * One "loading" spinner of a screen: show() puts it up, hide() takes it down. A context that is
 * not a running activity (a service, a receiver) has no window, so nothing is shown there.
 */
public class ProgressDialogHandler {

    private final Context mContext;
    private ProgressDialog mProgressDialog;

    public ProgressDialogHandler(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getString(R.string.loading));
            mProgressDialog.setCancelable(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hide() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window of the activity is already gone.
            e.printStackTrace();
        }
    }
}
