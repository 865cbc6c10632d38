/*
 * An app-compat text field that reports the Back key, while the soft keyboard is handling keys, by
 * calling an optional listener. The three constructors only pass through to the parent so the view
 * can be built from code or from layout XML.
 */
package com.mitenix.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.mitenix.android.utils.Utils;

public class PackageNRateEditText extends AppCompatEditText {
    private final String TAG = PackageNRateEditText.class.getSimpleName();
    public OnBackPressListener backPressListener;

    public PackageNRateEditText(Context context) {
        super(context);
    }

    public PackageNRateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageNRateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBackPressListener {
        void onBackPress();
    }

    public void setBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release fires the listener, so one Back press notifies once; returning
        // false lets the press continue to the keyboard and window as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressListener != null) {
                backPressListener.onBackPress();
            }
            Utils.printLog(TAG, "Back Button click");
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
