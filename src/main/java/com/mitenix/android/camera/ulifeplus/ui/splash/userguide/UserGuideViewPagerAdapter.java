/*
 * Feeds a ViewPager from a fixed list of image views. Each page object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash.userguide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the user guide, one picture each.
 */
public class UserGuideViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public UserGuideViewPagerAdapter(List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a page.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view when its page leaves. The same view can then be added again when the
        // page returns, since a view that already has a parent cannot be added twice.
        container.removeView((View) object);
    }
}
