/*
 * Renders a text as a small bitmap for a map marker. One TextView with a rounded GradientDrawable
 * background is built once. setStyle recolours that background and picks black or white text for
 * contrast, and makeIcon sets the text, lays the view out at its natural size and draws it into a
 * new bitmap. The view is shared between calls, so each icon takes the style that was set last.
 */
package com.mitenix.android.utils.maputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Makes map marker icons that show a text (price and opening time) on a rounded label whose
 * colour is set by the style.
 */
public class IconGenerator {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_WHITE = 2;
    public static final int STYLE_RED = 3;
    public static final int STYLE_BLUE = 4;
    public static final int STYLE_GREEN = 5;
    public static final int STYLE_PURPLE = 6;
    public static final int STYLE_ORANGE = 7;
    /** Listings for rent. */
    public static final int STYLE_RENT = 9;

    private final Context mContext;
    private final TextView mTextView;
    /**
     * Kept as a field so setStyle can recolour the drawable the TextView already uses as its
     * background.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public IconGenerator(Context context) {
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // With a display density of 2.0 this is 12 px, giving 12 px of padding left and right and
        // 6 px top and bottom.
        int padding = dp(6);
        mTextView.setPadding(padding, padding / 2, padding, padding / 2);
        mBackground.setCornerRadius(dp(4));
        mTextView.setBackground(mBackground);
        setStyle(STYLE_DEFAULT);
    }

    public void setStyle(int style) {
        int color;
        switch (style) {
            case STYLE_WHITE: color = Color.WHITE; break;
            case STYLE_RED: color = Color.rgb(0xCC, 0x00, 0x00); break;
            case STYLE_BLUE: color = Color.rgb(0x00, 0x99, 0xCC); break;
            case STYLE_GREEN: color = Color.rgb(0x66, 0x99, 0x00); break;
            case STYLE_PURPLE: color = Color.rgb(0x99, 0x33, 0xCC); break;
            case STYLE_ORANGE: color = Color.rgb(0xFF, 0x88, 0x00); break;
            case STYLE_RENT: color = Color.rgb(0x1E, 0x5A, 0xA8); break;
            // Any other value, STYLE_DEFAULT included, gives a white label.
            default: color = Color.WHITE; break;
        }
        mBackground.setColor(color);
        // Weighted brightness with a cut at 150. Orange (255, 136, 0) scores about 156 and gets
        // black text, while blue (0, 153, 204) scores about 113 and gets white text.
        boolean dark = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 150;
        mTextView.setTextColor(dark ? Color.WHITE : Color.BLACK);
    }

    public Bitmap makeIcon(CharSequence text) {
        mTextView.setText(text);
        // An UNSPECIFIED spec lets the view take whatever size its text and padding need.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTextView.measure(unspecified, unspecified);
        // Kept at 1 px or more, because Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, mTextView.getMeasuredWidth());
        int height = Math.max(1, mTextView.getMeasuredHeight());
        // The view has no parent, so it is laid out by hand; draw needs the bounds set here.
        mTextView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mTextView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, so dp(4) at a density of 1.5 gives 6.
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
