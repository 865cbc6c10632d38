/*
 * Gives lock screens a typed view lookup, a reusable non-cancelable loading dialog and short
 * toasts. showProgressDialog and cancelProgressDialog are used in pairs on the UI thread.
 */
package com.mitenix.android.ttlock.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.mitenix.android.R;

/**
 * Base of the lock screens that talk to the lock directly: view lookup, a loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(id);
    }

    public void showProgressDialog() {
        // The dialog is built once on the first call and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
