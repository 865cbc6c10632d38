package com.mitenix.android.view.drawingcanvasbyfinger;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Pairs a Path with the Paint to draw it with; the setters store the given objects, so later
 * changes to them show through.
 */
public class DrawingClass {

    Paint DrawingClassPaint;
    Path DrawingClassPath;

    public Path getPath() {
        return DrawingClassPath;
    }

    public void setPath(Path path) {
        DrawingClassPath = path;
    }

    public Paint getPaint() {
        return DrawingClassPaint;
    }

    public void setPaint(Paint paint) {
        DrawingClassPaint = paint;
    }
}
