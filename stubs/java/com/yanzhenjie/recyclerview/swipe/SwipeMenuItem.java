/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu. One button of a menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private String text;
    private int textColor;
    private int width = -2;
    private int height = -2;
    private int weight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        text = mContext.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getWeight() {
        return weight;
    }
}
