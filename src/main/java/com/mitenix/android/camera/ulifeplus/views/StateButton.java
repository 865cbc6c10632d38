/*
 * A button built in code from three children: a text label, an icon image, and a loading spinner
 * laid exactly over the icon. resize turns dp sizes into pixel fields, and reload rebuilds the
 * children with those sizes for the chosen icon position. Touch, click and long click on the icon
 * are handled here and passed, with this view as the source, to listeners kept by the overridden
 * setters. A click puts the button into the loading state (spinner plus loading image), and more
 * clicks are ignored until setLoading(false) or a qualifying long click ends it.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;

public class StateButton extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final boolean DBG_STATEBTN = false;
    public static final int DEF_TEXT_WIDTH_DP = 100;
    public static final int DEF_TEXT_HEIGHT_DP = 20;
    public static final int DEF_PADDING_DP = 6;

    public static final int ICON_POS_LEFT = 0;
    public static final int ICON_POS_RIGHT = 1;
    public static final int ICON_POS_TOP = 2;

    public static final int DEFAULT_COVER_COLOR = 0x80EAEAEA;
    /**
     * Default icon side in dp, converted to pixels in init through resize.
     */
    public static final int DEF_IMG_HEIGHT_DP = 228;

    private ImageView mImgIcon;
    private TextView mTxtName;

    /**
     * Initial values only; init calls resize, which overwrites them with pixel sizes.
     */
    private int mViewHeight = DEF_IMG_HEIGHT_DP + DEF_PADDING_DP * 2;
    private int mPadding = DEF_PADDING_DP;
    private int mImgSize = DEF_IMG_HEIGHT_DP;
    private int mTextWidth = DEF_TEXT_WIDTH_DP;
    private int mTextHeight = DEF_TEXT_HEIGHT_DP;
    private int mImgPosition = ICON_POS_LEFT;
    /**
     * Stays false while the constructor runs, so the resize call inside init does not reload; init
     * then calls reload itself.
     */
    private boolean mInitialized = false;

    private View.OnClickListener mExtrenalOnClickListener;
    private View.OnTouchListener mExtrenalOnTouchListener;
    private OnVideoViewMeasureCallback mOnVideoViewMeasureCallback;

    /**
     * Icon background for the idle state. The loading image is also shown while the button is
     * disabled.
     */
    private int mDefImgId;
    private int mLoadingImgId;

    private ProgressBar mPrLoading;
    /**
     * When false, the spinner is never shown and clicks are not blocked by the loading state.
     */
    private boolean mIsNeedLoading = true;

    private boolean mIsLoading;

    public interface OnVideoViewMeasureCallback{
        void onVideoViewMeasureCallBack(int width, int height);
    }


    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StateButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Sizes must be set before reload, because reload builds the layout params from them. The
     * default icon position is the top.
     */
    private void init(Context context, AttributeSet attrs) {
        resize(DEF_IMG_HEIGHT_DP, DEF_PADDING_DP, DEF_TEXT_WIDTH_DP);
        reload(context, attrs, ICON_POS_TOP);
        mInitialized = true;
    }

    public void resize(int iconHeightInDp) {
        resize(iconHeightInDp, DEF_PADDING_DP, DEF_TEXT_WIDTH_DP);
    }

    public void resize(int iconHeightInDp, int paddingInDp) {
        resize(iconHeightInDp, paddingInDp, DEF_TEXT_WIDTH_DP);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 1.5 is 7.5 +
     * 0.5 = 8 px.
     */
    private int dp2px(Context context, float dp) {
        final float scale = getScreenDensity(context);
        return (int) (dp * scale + 0.5f);
    }

    /**
     * If reading the display metrics throws, the initial value is returned instead.
     */
    private float getScreenDensity(Context context) {
        float density = 160;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
        return density;
    }

    /**
     * View height is the icon plus padding on both sides. For example, a 50 dp icon with 6 dp
     * padding at density 2 gives a 100 px icon, 12 px padding and a 124 px height. The children
     * are rebuilt only once init has finished.
     */
    public void resize(int iconHeightInDp, int paddingInDp, int textWidthInDp) {
        mImgSize = dp2px(getContext(), iconHeightInDp);
        mPadding = dp2px(getContext(), paddingInDp);
        mViewHeight = dp2px(getContext(), paddingInDp * 2 + iconHeightInDp);
        mTextWidth = dp2px(getContext(), textWidthInDp);
        mTextHeight = dp2px(getContext(), mTextHeight);

        if (mInitialized) {
            reload(getContext(), null, mImgPosition);
            requestLayout();
        }
    }

    /**
     * Sizes are taken as pixels without conversion, and the view height uses the padding already
     * stored in mPadding.
     */
    public void resizePx(int iconHeightInPx, int padding, int textWidthInPx) {
        mImgSize = iconHeightInPx;
        mViewHeight = mPadding * 2 + iconHeightInPx;
        mTextWidth = textWidthInPx;

        if (mInitialized) {
            reload(getContext(), null, mImgPosition);
            requestLayout();
        }
    }

    /**
     * RelativeLayout.LayoutParams.removeRule was added from API17.
     * Runtime override implement it.
     */
    private void removeRuleComm(RelativeLayout.LayoutParams params, int rule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeRule17(params, rule);
        } else {
            params.addRule(rule, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void removeRule17(RelativeLayout.LayoutParams params, int rule) {
        params.removeRule(rule);
    }

    /**
     * @param iconPos one of @ICON_POS_{LEFT/RIGHT/TOP}
     */
    private void reload(Context context, AttributeSet attrs, int iconPos) {
        // All children are removed and added again. They are created only once, so their text,
        // images and listeners survive a reload.
        mImgPosition = iconPos;
        removeAllViews();

        if (mTxtName == null) {
            mTxtName = new TextView(context);
            // Fixed ids let the RelativeLayout rules below place the icon and text relative to
            // each other.
            mTxtName.setId(android.R.id.text1);
            mTxtName.setTextColor(Color.RED);
        }

        if (mImgIcon == null) {
            mImgIcon = new ImageView(context);
            mImgIcon.setId(android.R.id.button1);
            mImgIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            mDefImgId = android.R.drawable.ic_dialog_info;
            mLoadingImgId = mDefImgId;
            mImgIcon.setBackgroundResource(mDefImgId);
        }

        if (mPrLoading == null) {
            mPrLoading = new ProgressBar(context);
            mPrLoading.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_speak_progressbar));
            mPrLoading.setVisibility(GONE);
        }

        // The text has a fixed width of mTextWidth and wraps its height. It is centred vertically
        // unless the TOP case changes that.
        RelativeLayout.LayoutParams lpDefault = new RelativeLayout.LayoutParams(mTextWidth, LayoutParams.WRAP_CONTENT);
        lpDefault.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams lpImgIcon = new RelativeLayout.LayoutParams(mImgSize, mImgSize);
        lpImgIcon.addRule(RelativeLayout.CENTER_VERTICAL);

        // RIGHT puts the icon right of the text, and LEFT puts the text right of the icon. TOP
        // puts the text 5 dp below the icon, with both centred horizontally. Any other value
        // leaves both centred vertically with no rule between them.
        switch (iconPos) {
            case ICON_POS_RIGHT:
                mTxtName.setGravity(Gravity.END);
                lpImgIcon.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);
                break;
            case ICON_POS_LEFT:
                mTxtName.setGravity(Gravity.START);
                lpDefault.addRule(RelativeLayout.RIGHT_OF, android.R.id.button1);
                break;
            case ICON_POS_TOP:
                mTxtName.setGravity(Gravity.CENTER_HORIZONTAL);
                mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

                // Vertical centring is removed so that the BELOW rule alone decides the text's
                // vertical place.
                removeRuleComm(lpDefault, RelativeLayout.CENTER_VERTICAL);
                lpDefault.addRule(RelativeLayout.BELOW, android.R.id.button1);
                lpDefault.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lpDefault.topMargin = dp2px(getContext(), 5.0f);

                removeRuleComm(lpImgIcon, RelativeLayout.CENTER_VERTICAL);
                lpImgIcon.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                break;
        }

        addView(mTxtName, lpDefault);
        addView(mImgIcon, lpImgIcon);
        // The spinner reuses the icon's params, so it covers exactly the icon's area.
        addView(mPrLoading, lpImgIcon);

        // Each reload resets the loading state, which also puts the idle image back on the icon.
        setLoading(false);
        setPadding(mPadding, mPadding, mPadding, mPadding);

        /**
         *Respond View.set{On/}{Click/Touch} Begin
         * */
        StateButton.this.setClickable(true);
        // Only the icon listens for input, so touches on the label or padding do not trigger the
        // button.
        mImgIcon.setOnTouchListener(this);
        mImgIcon.setOnClickListener(this);
        mImgIcon.setOnLongClickListener(this);
        /**
         *Respond View.set{On/}{Click/Touch} End
         * */
    }

    public void setNeedLoading(boolean isNeed){
        mIsNeedLoading = isNeed;
    }

    /**
     * Stored instead of registered; onTouch forwards to it.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mExtrenalOnTouchListener = l;
    }

    /**
     * Stored instead of registered; onClick calls it after entering the loading state.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mExtrenalOnClickListener = l;
    }

    public void setOnVideoViewMeasureCallback(OnVideoViewMeasureCallback l){
        mOnVideoViewMeasureCallback = l;
    }

    /**
     * Set on ACTION_DOWN and cleared once the matching ACTION_UP has been forwarded, so only
     * gestures that began with a down reach the external touch listener.
     */
    boolean isCanUp = false;
    boolean isTouchEnabled = true;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With touch turned off, every event is consumed and none reaches the external listener.
        if(!isTouchEnabled)
            return true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isCanUp = true;
        }
        if (mExtrenalOnTouchListener != null && isEnabled() && isCanUp) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                isCanUp = false;
            }
            return mExtrenalOnTouchListener.onTouch(this, motionEvent);
        }
        // Returning false lets the icon carry on with its own click and long-click handling.
        return false;
    }

    /**
     * Ignored while loading (if loading is in use) or while disabled. Otherwise loading starts
     * before the external listener runs, so that listener or later code has to call
     * setLoading(false) to end it.
     */
    @Override
    public void onClick(View view) {
        if(mIsNeedLoading && mIsLoading){
            return;
        }
        if(!isEnabled())
            return;

        setLoading(true);
        mImgIcon.setBackgroundResource(mLoadingImgId);
        if (mExtrenalOnClickListener != null)
            mExtrenalOnClickListener.onClick(this);
    }

    /**
     * Always returns true, which consumes the long press so Android does not also send a click.
     * Loading is cleared only when the button is both loading and disabled.
     */
    @Override
    public boolean onLongClick(View view) {
        if(!mIsNeedLoading){
            return true;
        }
        if(mIsNeedLoading && mIsLoading && !isEnabled()){
            setLoading(false);
        }
        return true;
    }

    /**
     * RelativeLayout.LayoutParams.removeRule was added from API17.
     * Runtime override implement it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void removeRule(RelativeLayout.LayoutParams param, int rule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            param.removeRule(RelativeLayout.RIGHT_OF);
        } else {
            param.addRule(RelativeLayout.RIGHT_OF, 0);
        }
    }

    public void setTextColor(int color) {
        mTxtName.setTextColor(color);
    }

    /**
     * This overload also sets 13 sp as the text size; the String overload leaves the size
     * unchanged.
     */
    public void setText(@StringRes int textRes) {
        mTxtName.setText(getResources().getString(textRes));
        mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
    }

    public void setText(String text) {
        mTxtName.setText(text);
    }

    /**
     * Uses the same image for the idle and the loading state.
     */
    public void setImageResource(@DrawableRes int defResId) {
        setImageResource(defResId, defResId);
    }

    public void setImageResource(@DrawableRes int defResId, @DrawableRes int loadingResId) {
        mDefImgId = defResId;
        mLoadingImgId = loadingResId;

        mImgIcon.setBackgroundResource(defResId);

    }
    /**
     * @param iconPos one of @ICON_POS_{LEFT/RIGHT/TOP}
     */
    public void setIconPosition(int iconPos) {
        reload(getContext(), null, iconPos);
    }

    /**
     * The spinner follows the state only when mIsNeedLoading is true, but the icon image switches
     * either way.
     */
    public void setLoading(boolean enable) {
        mIsLoading = enable;
        if(mIsNeedLoading) {
            mPrLoading.setVisibility(enable ? VISIBLE : GONE);
        }
        mImgIcon.setBackgroundResource(enable ? mLoadingImgId : mDefImgId);
    }

    /**
     * A disabled button shows the loading image, and the icon's enabled state follows the
     * button's.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mImgIcon.setBackgroundResource(enabled ? mDefImgId : mLoadingImgId);
        mImgIcon.setEnabled(enabled);
    }

    public void setTouchEnabled(boolean enabled){
        isTouchEnabled = enabled;
    }

    // 更换按钮背景
    public void setAudioLoading(boolean enable, boolean showLoadingImage){
        // Works like setLoading, except the icon image is chosen by showLoadingImage instead of by
        // the loading flag.
        mIsLoading = enable;
        if(mIsNeedLoading) {
            mPrLoading.setVisibility(enable ? VISIBLE : GONE);
        }
        mImgIcon.setBackgroundResource(showLoadingImage ? mLoadingImgId : mDefImgId);
    }
}
