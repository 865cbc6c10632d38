/*
 * A drawer layout that follows its own drawer movement: it fades the drawer in and slides the
 * first child, the main content, sideways by the share of the drawer width that is open. The
 * listener is added to itself in onFinishInflate and taken off in release().
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class SlideMenu extends DrawerLayout implements DrawerLayout.DrawerListener{
    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.addDrawerListener(this);
    }

    public void release() {
        this.removeDrawerListener(this);
    }

    /**
     * slideOffset goes from 0 (closed) to 1 (open), and scale is 1 minus that. Alpha is therefore
     * 0.3 + 0.7 × offset, which is 0.3 when closed and 1.0 when open. At an offset of 0.5 with a
     * 300 px drawer, the content moves 150 px, and the shift is negated in right-to-left locales.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        dbg.D("slide", "slideOffset:" + slideOffset);
        View mContent = this.getChildAt(0);
        float scale = 1 - slideOffset;
        ViewHelper.setAlpha(drawerView, 0.3f + 0.7f * (1 - scale));
        float offset = drawerView.getMeasuredWidth() * (1 - scale);
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == View.LAYOUT_DIRECTION_RTL)
            offset = -offset;
        ViewHelper.setTranslationX(mContent, offset);
        mContent.invalidate();
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
