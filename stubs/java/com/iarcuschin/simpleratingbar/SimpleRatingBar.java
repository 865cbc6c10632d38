/*
 * Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (0.1.5, not served): a five-star
 * rating the user sets by touch; the platform RatingBar does that work.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        super(context);
        init();
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** An indicator shows the rating and can't be changed by touch. */
    public void setIndicator(boolean indicator) {
        setIsIndicator(indicator);
    }

    private void init() {
        setNumStars(5);
        setStepSize(1f);
    }
}
