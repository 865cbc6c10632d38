package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * Kinds of time-line events. Each kind may be given its own colour; -1 means the view's default
 * colour for normal or alarm events.
 */
public enum EventType {
    Normal,
    Motion,
    Sound,
    Temp;

    private int color = -1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
