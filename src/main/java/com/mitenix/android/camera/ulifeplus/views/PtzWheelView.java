/*
 * Turns clicks on four arrow ImageButtons into direction codes 0 to 3 and passes them to a
 * listener. The buttons must be declared as children of this view in its layout XML, because they
 * are looked up in onFinishInflate. setEnabled forwards to them, so it needs inflation finished. A
 * listener must be set before any button is clicked, since onClick calls it directly.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mitenix.android.R;

public class PtzWheelView extends RelativeLayout implements View.OnClickListener {
    /**
     * Direction codes passed to onSingleViewPtz.
     */
    public static final int TRANS_UP = 0;
    public static final int TRANS_DOWN = 1;
    public static final int TRANS_LEFT = 2;
    public static final int TRANS_RIGHT = 3;
    ImageButton ibtnPtzUp, ibtnPtzDown, ibtnPtzRight, ibtnPtzLeft;
    OnPtzEventListener listener;

    public PtzWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtzWheelView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searches this view's own XML children; nothing is inflated here.
        ibtnPtzUp = (ImageButton) findViewById(R.id.ibtn_ptz_up);
        ibtnPtzDown = (ImageButton) findViewById(R.id.ibtn_ptz_down);
        ibtnPtzRight = (ImageButton) findViewById(R.id.ibtn_ptz_right);
        ibtnPtzLeft = (ImageButton) findViewById(R.id.ibtn_ptz_left);

        ibtnPtzUp.setOnClickListener(this);
        ibtnPtzDown.setOnClickListener(this);
        ibtnPtzRight.setOnClickListener(this);
        ibtnPtzLeft.setOnClickListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super only changes the container, so each button is disabled separately to stop its
        // clicks.
        super.setEnabled(enabled);
        ibtnPtzUp.setEnabled(enabled);
        ibtnPtzDown.setEnabled(enabled);
        ibtnPtzRight.setEnabled(enabled);
        ibtnPtzLeft.setEnabled(enabled);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on resource id; a click from any other view is ignored.
        switch (v.getId()) {
            case R.id.ibtn_ptz_up:
                listener.onSingleViewPtz(TRANS_UP);
                break;
            case R.id.ibtn_ptz_down:
                listener.onSingleViewPtz(TRANS_DOWN);
                break;
            case R.id.ibtn_ptz_left:
                listener.onSingleViewPtz(TRANS_LEFT);
                break;
            case R.id.ibtn_ptz_right:
                listener.onSingleViewPtz(TRANS_RIGHT);
                break;
        }
    }

    public void setOnPtzEventListener(OnPtzEventListener listener) {
        this.listener = listener;
    }

    public interface OnPtzEventListener {
        /**
         * type is one of the TRANS_* constants.
         */
        void onSingleViewPtz(int type);
    }
}
