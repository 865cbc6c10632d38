/*
 * Decodes a raw resource into a Movie and draws it every frame at the point reached by the time
 * since the first draw, wrapped by the movie's duration.
 */
package com.mitenix.android.controller.activities.backgroundinvestigation.backgroundcheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from the resources, looping, while the background check runs. A resource
 * that is not a GIF draws nothing.
 */
public class PlayGifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public PlayGifView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int resourceId) {
        InputStream stream = getResources().openRawResource(resourceId);
        try {
            // decodeStream gives null for data it can't decode, and onDraw then draws nothing.
            mMovie = Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // 0 marks a new movie; the next draw takes its start time.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view to the GIF's own pixels and ignores the parent's specs; without a usable
        // movie the default sizing applies.
        if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
            setMeasuredDimension(mMovie.width(), mMovie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A duration of 0 would make the modulo below divide by zero, so 1000 ms is used instead;
        // with 1500 ms and 4000 ms elapsed, the frame at 1000 ms is shown.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        mMovie.draw(canvas, 0, 0);
        // Asks for the next frame at once, so the animation keeps looping.
        invalidate();
    }
}
