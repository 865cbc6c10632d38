/*
 * Makes a single-line TextView that scrolls its text endlessly as a marquee. Each constructor
 * applies the marquee settings. isFocused always reports true because TextView runs its marquee
 * only for a focused or selected view, so scrolling starts without real focus.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
        resetAttributeSet();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetAttributeSet();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetAttributeSet();
    }

    private void resetAttributeSet() {
        // can scroll
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // set the control obtain focus
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // set the number of scrolls
        this.setMarqueeRepeatLimit(-1);

        // Keeps the text on one line wider than the view, which the marquee needs in order to
        // scroll.
        this.setHorizontallyScrolling(true);
        this.setSingleLine(true);
    }

    @Override
    public boolean isFocused() {
        // Every instance believes it has focus, so several can scroll at the same time.
        return true;
    }

    public void setScrollText(CharSequence text) {
        super.setText(text);
    }
}
