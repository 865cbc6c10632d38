/*
 * A status label followed by an icon that shows one of three binding states: idle with no icon,
 * loading with a spinning image, or done with a fixed image. The label text is read from a layout
 * attribute in the constructor, but both child views are only created in onFinishInflate. So
 * setBindStatus works only after inflation has finished; before that its view fields are still
 * null.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenix.android.R;

public class BindStatusView extends LinearLayout {

    /**
     * Status codes accepted by setBindStatus; any other value leaves the view unchanged.
     */
    public static final int STATUS_NOR = 100;
    public static final int STATUS_LOAD = 101;
    public static final int STATUS_SUCC = 102;

    String txt;
    TextView mTextView;
    ImageView mImageView;
    Context ct;
    /**
     * Color and drawable resource ids, resolved against resources each time a state is applied.
     */
    int norTxtColor = R.color.txt_nor_color;
    int loadTxtColor = R.color._736d90;
    int succDrawableRes = R.drawable.addev_connect;
    int loadDrawableRes = R.drawable.addev_animationview;

    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the label text is taken from XML; colors and drawables stay at the field defaults
        // above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BindStatusView);
        if (null != a) {
            txt = a.getString(R.styleable.BindStatusView_bsv0_text);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ct = getContext();
        // The children are appended after any XML children: the text first, then the image.
        mTextView = new TextView(ct);
        mTextView.setText(txt);
        mTextView.setTextColor(ct.getResources().getColor(norTxtColor));
        addView(mTextView);
        mImageView = new ImageView(ct);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is a raw pixel margin, not density-scaled.
        layoutParams.leftMargin = 10;
        mImageView.setLayoutParams(layoutParams);
        addView(mImageView);

    }

    public void setBindStatus(int status) {
        switch (status) {
            case STATUS_NOR:
                mTextView.setTextColor(ct.getResources().getColor(norTxtColor));
                mImageView.clearAnimation();
                // INVISIBLE rather than GONE keeps the icon's space, so the label keeps its
                // position.
                mImageView.setVisibility(INVISIBLE);
                break;
            case STATUS_LOAD:
                mTextView.setTextColor(ct.getResources().getColor(loadTxtColor));
                mImageView.setImageResource(loadDrawableRes);
                // Spins a full turn around the image's centre every 2000 ms, repeating until the
                // idle or success state calls clearAnimation.
                RotateAnimation ra = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(2000);
                ra.setRepeatCount(Animation.INFINITE);
                ra.setFillAfter(false);
                mImageView.startAnimation(ra);
                mImageView.setVisibility(VISIBLE);
                break;
            case STATUS_SUCC:
                mTextView.setTextColor(ct.getResources().getColor(norTxtColor));
                // The spin has to be stopped before the success image is shown, or the infinite
                // rotation would keep turning it.
                mImageView.clearAnimation();
                mImageView.setImageResource(succDrawableRes);
                mImageView.setVisibility(VISIBLE);
                break;
        }
    }

}
