/*
 * Shows a one-time hint image over a chosen child view, and stores the "already seen" flag in
 * SharedPreferences. init reads the layout attributes, then waits for the first global layout
 * before calling addView(), so the target's on-screen position is known. Touching the target or
 * tapping the hint hides the image and writes false under the preference key, so later inflations
 * skip it. Without a preference key, no hint is ever added.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitenix.android.R;

import ulife.zaldefen.com.loglib.dbg;

/**
 * [Function function] general guide widget
 */
public class GuideView extends FrameLayout {
    /*user specified shared preference key*/
    private String mPreferenceKey;
    /*finger image resource id*/
    private int mGuideImageId;
    /*lower level view id*/
    private int mLowerLayoutViewId;
    /*view layout gravity*/
    private int mViewGravity;
    /**
     * Used only by the gravity-based placement branch of addView.
     */
    private int mMarginLeft, mMarginRight, mMarginTop, mMarginBottom;
    /**
     * Value 1 (the default) places the hint at the target's center; any other value uses gravity
     * and margins.
     */
    private int mLayoutMode;

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideView);
        // The target id is given as a string name and resolved at runtime; getIdentifier returns 0
        // when the name is not found.
        mLowerLayoutViewId = getResources().getIdentifier(typedArray.getString(R.styleable.GuideView_gv1_lower_view_id), "id", context.getPackageName());
        mViewGravity = typedArray.getInt(R.styleable.GuideView_gv2_view_gravity, Gravity.CENTER);

        // 0 means no image; addView then skips setImageResource.
        mGuideImageId = typedArray.getResourceId(R.styleable.GuideView_gv8_guide_image, 0);

        mMarginLeft = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv3_margin_left, 0);
        mMarginRight = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv4_margin_right, 0);
        mMarginTop = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv5_margin_top, 0);
        mMarginBottom = typedArray.getDimensionPixelSize(R.styleable.GuideView_gv6_margin_bottom, 0);

        mPreferenceKey = typedArray.getString(R.styleable.GuideView_gv7_preference_key);
        mLayoutMode = typedArray.getInt(R.styleable.GuideView_gv0_layout_mode, 1);
        typedArray.recycle();

        // wait for the view components to be laid out so their positions are known
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so this check runs only on the first layout pass;
                // otherwise every relayout would add another hint image.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (!TextUtils.isEmpty(mPreferenceKey)) {
                    // Defaults to true, so a key that has never been written shows the hint.
                    Boolean isNeedFinger = getBoolean(mPreferenceKey, true);
                    if (isNeedFinger) {
                        addView();
                    }
                }
            }
        });

    }

    /**
     * [function function] add relative views
     */
    void addView() {
        final View view = findViewById(mLowerLayoutViewId);
        final ImageView ivFinger = new ImageView(getContext());
        ivFinger.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (mGuideImageId > 0)
            ivFinger.setImageResource(mGuideImageId);

        if (view != null) {
            // Returns false so the target still handles the touch normally. The flag is only
            // cleared while the hint is visible.
            view.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ivFinger.isShown()) {
                        putBoolean(mPreferenceKey, false);
                        ivFinger.setVisibility(GONE);
                    }
                    return false;
                }
            });
        }

        // guide image click event
        ivFinger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded as a click to the target, so the hint does not swallow the
                // target's action.
                putBoolean(mPreferenceKey, false);
                ivFinger.setVisibility(GONE);
                if (view != null) {
                    view.callOnClick();
                }

            }
        });

        if (mLayoutMode == 1 && view != null) {
            // If the system dimension is missing, this stays -1, and y ends up one pixel below the
            // center.
            int statusBarHeight = -1;
            // status bar height from the system dimension resource
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                dbg.D("GuideView","statusBarHeight="+statusBarHeight);
            }

            // full screen absolute coordinate location
            Rect rect = new Rect();
            // The global rect is in screen coordinates, and subtracting the status bar height
            // moves it up to below the bar. The image's top-left corner goes to the target's
            // center: a center at (540,900) with a 72 px bar gives (540,828).
            view.getGlobalVisibleRect(rect);
            final int x = rect.centerX();
            final int y = rect.centerY()-statusBarHeight;
            dbg.D("GuideView","top="+x);
            dbg.D("GuideView","left="+y);


            // Top-left gravity leaves setX/setY as the only offset.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
            addView(ivFinger, lp);
            ivFinger.setX(x);
            ivFinger.setY(y);
        } else {
            // the positional parameters come from the layout attributes
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mViewGravity);
            lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            addView(ivFinger, lp);
        }
    }

    /**
     * The file is named after the runtime class's simple name. commit writes synchronously before
     * returning.
     */
    void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    boolean getBoolean(String key, boolean defaultVal) {
        SharedPreferences sp = getContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultVal);
    }
}
