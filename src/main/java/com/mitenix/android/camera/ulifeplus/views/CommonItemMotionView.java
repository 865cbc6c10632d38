/*
 * A settings row that inflates an icon, a scrolling name and four option texts (high, middle, low,
 * off) and highlights at most one option. init builds the views first, then reads the name,
 * colors, backgrounds and starting option from attributes and applies them. Every selection path
 * ends in setType, which saves the previous option, resets all four texts to the unselected look
 * and paints the chosen one. Clicks go through selectedType, which also notifies the listener,
 * while selectedTypeNotCallBack changes the highlight silently.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;

/**
 * 控制中的通用条目控件
 */
public class CommonItemMotionView extends RelativeLayout implements View.OnClickListener {

    /**
     * 高
     */
    public final static int TYPE_HIGH = 0;
    /**
     * 中
     */
    public final static int TYPE_MIDDLE = 1;
    /**
     * 低
     */
    public final static int TYPE_LOW = 2;
    /**
     * The off option is also the starting type when no type attribute is given.
     */
    public final static int TYPE_OFF = 3;

    /**
     * This size is passed to TextView.setTextSize(float), so it is in scaled pixels, and it is
     * applied to all four option texts.
     */
    private float mTxtSize = 12;

    /**
     * 控制条目的一些属性
     */
    private ImageView mImgIcon;// icon
    private MarqueeTextView mTxtName;// 自动不停滚动的文本name
    private int mIcon;
    private int mCurrentType;
    private int mNoSelectBg;
    private int mSelectedBg;
    private int mNoSelectTxtColor;
    private int mSelectedTxtColor;
    /**
     * Holds the option that was current before the latest setType call; callers read it through
     * getLastType.
     */
    private int mLastType;
    /**
     * 控制条目的四个内容TextView
     */
    private TextView mTxtHigh;
    private TextView mTxtMiddle;
    private TextView mTxtLow;
    private TextView mTxtOff;

    /**
     * 内容点击之后的回调接口
     */
    private OnItemSelectedListener mItemSelectedListener;
    private AnimationSet mRotateAnimationSet;

    public interface OnItemSelectedListener {
        void onItemSelectedListener(int type);
    }

    public CommonItemMotionView(Context context) {
        this(context, null);
    }

    public CommonItemMotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemMotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonItemMotionView(Context context, AttributeSet attrs, int defStyle,
                                int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attributeSet) {
        // The views must exist before the attributes below are applied, because setName, setIcon
        // and setType write into them.
        initView(context);
        // 把一些属性提取出来
        CharSequence itemName = null;
        // When attributeSet is null this stays 0, so the name is drawn with a fully transparent
        // color.
        int nameColor = 0;
        mCurrentType = TYPE_OFF;
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CommonItemMotionView, 0, 0);
            if (ta != null) {
                try {
                    itemName = ta.getText(R.styleable.CommonItemMotionView_cimv01_name);
                    nameColor = ta.getColor(R.styleable.CommonItemMotionView_cimv02_name_color, this.getResources().getColor(R.color._242522));
                    mCurrentType = ta.getInt(R.styleable.CommonItemMotionView_cimv11_type, TYPE_OFF);
                    mIcon = ta.getResourceId(R.styleable.CommonItemMotionView_cimv00_icon, 0);

                    ta.getString(R.styleable.CommonItemMotionView_cimv06_text);
                    ta.getString(R.styleable.CommonItemMotionView_cimv05_text);
                    ta.getString(R.styleable.CommonItemMotionView_cimv04_text);
                    ta.getString(R.styleable.CommonItemMotionView_cimv03_text);
                    mSelectedTxtColor = ta.getColor(R.styleable.CommonItemMotionView_cimv07_selected_text_color, getResources().getColor(R.color.white));
                    mNoSelectTxtColor = ta.getColor(R.styleable.CommonItemMotionView_cimv08_unselected_text_color, getResources().getColor(R.color.black));
                    // A background id of 0 means no resource; setTextBg then uses a transparent
                    // drawable.
                    mSelectedBg = ta.getResourceId(R.styleable.CommonItemMotionView_cimv10_selected_bg, 0);
                    mNoSelectBg = ta.getResourceId(R.styleable.CommonItemMotionView_cimv09_unselected_bg, 0);
                } finally {
                    ta.recycle();// 重复利用
                }
            }
        }
        // After init, last and current type are equal, because setType below copies the unchanged
        // mCurrentType into mLastType again.
        mLastType = mCurrentType;// 初始化
        mTxtName.setTextColor(nameColor);
        setOnClickListener(this);
        setName(itemName);
        setIcon(mIcon);
        setType(mCurrentType);
    }

    private void initView(Context context) {
        // 填写布局
        inflate(context, R.layout.widget_common_item_motion, this);
        mImgIcon = (ImageView) findViewById(R.id.img_item_icon);
        mTxtName = (MarqueeTextView) findViewById(R.id.txt_item_name);
        // When the is_voxx boolean resource is true, the name size is set in raw pixels from a
        // dimension resource instead of the layout's size.
        if(getResources().getBoolean(R.bool.is_voxx)){
            mTxtName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.w_32px));
        }

        mTxtHigh = (TextView) findViewById(R.id.btn_choose_1);
        mTxtMiddle = (TextView) findViewById(R.id.btn_choose_2);
        mTxtLow = (TextView) findViewById(R.id.btn_choose_3);
        mTxtOff = (TextView) findViewById(R.id.btn_choose_4);
        // 初始化四个文本
        mTxtHigh.setOnClickListener(this);
        mTxtMiddle.setOnClickListener(this);
        mTxtLow.setOnClickListener(this);
        mTxtOff.setOnClickListener(this);
        setTxtSize();
    }

    /**
     * GONE lets the other options take the freed space; the middle type can still be selected in
     * code.
     */
    public void setMiddleButtonInvisiable() {
        mTxtMiddle.setVisibility(GONE);
    }

    /**
     * Stores the size and reapplies it to all four option texts at once.
     */
    public void setTextSize(float textSize) {
        mTxtSize = textSize;
        setTxtSize();
    }

    private void setTxtSize() {
        mTxtHigh.setTextSize(mTxtSize);
        mTxtMiddle.setTextSize(mTxtSize);
        mTxtLow.setTextSize(mTxtSize);
        mTxtOff.setTextSize(mTxtSize);
    }

    public void setOffItemGone() {
        mTxtOff.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 直接设置名称
     */
    public void setName(@Nullable CharSequence itemName) {
        mTxtName.setText(itemName);
    }

    /**
     * 设置名称，根据StringId
     */
    public void setName(@StringRes final int resid) {
        mTxtName.setText(getResources().getString(resid));
    }

    /**
     * 返回名称
     */
    public String getName() {
        return mTxtName.getText().toString();
    }

    /**
     * 设置Icon
     */
    public void setIcon(@DrawableRes int resid) {
        // Id 0 means no icon, so a transparent background replaces any earlier one.
        if (resid == 0) {
            mImgIcon.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mImgIcon.setBackgroundResource(resid);
        }
    }

    /**
     * 设置文本内容的四个数据
     *
     * @param high   高
     * @param middle 中
     * @param low    低
     * @param off    关
     */
    public void setContentText(String high, String middle, String low, String off) {
        mTxtHigh.setText(high);
        mTxtMiddle.setText(middle);
        mTxtLow.setText(low);
        mTxtOff.setText(off);
    }

    /**
     * Sets the text of one option only; unknown type values are ignored.
     */
    public void setContentText(int type, String text) {
        switch (type) {
            case TYPE_HIGH:
                mTxtHigh.setText(text);
                break;
            case TYPE_MIDDLE:
                mTxtMiddle.setText(text);
                break;
            case TYPE_LOW:
                mTxtLow.setText(text);
                break;
            case TYPE_OFF:
                mTxtOff.setText(text);
                break;
            default:
                break;
        }

    }

    /**
     * 设置文本颜色
     */
    private void setTextColor(TextView txtView, int color) {
        txtView.setTextColor(color);
    }

    /**
     * 设置文本背景
     */
    private void setTextBg(TextView txt, int resid) {
        if (resid == 0) {
            txt.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            txt.setBackgroundResource(resid);
        }

    }

    /**
     * 选择某个条目，需要回调
     */
    public void selectedType(int type) {
        setType(type);
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelectedListener(type);
        }
    }

    /**
     * 选择某个条目，并不需要回调
     */
    public void selectedTypeNotCallBack(int type) {
        setType(type);
    }

    public int getLastType() {
        return mLastType;
    }

    public int getType() {
        return mCurrentType;
    }

    /**
     * 把当前条目所有的文本颜色和背景，恢复到不选择状态
     */
    private void resetView() {
        setTextColor(mTxtHigh, mNoSelectTxtColor);
        setTextColor(mTxtMiddle, mNoSelectTxtColor);
        setTextColor(mTxtLow, mNoSelectTxtColor);
        setTextColor(mTxtOff, mNoSelectTxtColor);
        setTextBg(mTxtHigh, mNoSelectBg);
        setTextBg(mTxtMiddle, mNoSelectBg);
        setTextBg(mTxtLow, mNoSelectBg);
        setTextBg(mTxtOff, mNoSelectBg);
    }

    /**
     * 选中某个条目，如果需要响应处理，请直接选择某个条目
     */
    private void setType(int type) {
        // Saves the old value before overwriting it; for example, with HIGH current, setType(LOW)
        // leaves last as HIGH and current as LOW.
        mLastType = mCurrentType;
        mCurrentType = type;
        // Clearing all four texts first means that at most one option stays highlighted.
        resetView();
        TextView v = null;
        switch (type) {
            case TYPE_HIGH:
                v = mTxtHigh;
                break;
            case TYPE_MIDDLE:
                v = mTxtMiddle;
                break;
            case TYPE_LOW:
                v = mTxtLow;
                break;
            case TYPE_OFF:
                v = mTxtOff;
                break;
            default:
                break;
        }
        // For an unknown type mCurrentType still changes but nothing is highlighted; the warning
        // uses the row name as its log tag.
        if (v == null) {
            Log.w(getName(), "Unkown Type!!!");
        } else {
            setTextColor(v, mSelectedTxtColor);
            setTextBg(v, mSelectedBg);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The view ids btn_choose_1 to btn_choose_4 map to types 0 to 3, from HIGH to OFF.
        switch (v.getId()) {
            case R.id.btn_choose_1:
                selectedType(CommonItemMotionView.TYPE_HIGH);
                break;
            case R.id.btn_choose_2:
                selectedType(CommonItemMotionView.TYPE_MIDDLE);
                break;
            case R.id.btn_choose_3:
                selectedType(CommonItemMotionView.TYPE_LOW);
                break;
            case R.id.btn_choose_4:
                selectedType(CommonItemMotionView.TYPE_OFF);
                break;
        }
    }
}
