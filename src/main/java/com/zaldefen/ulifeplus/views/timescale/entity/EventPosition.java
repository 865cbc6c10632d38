package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * Where an event is drawn in one ruler segment: x of its start and end in pixels.
 */
public class EventPosition {

    private float startX;
    private float endX;
    private EventType eventType;

    public EventPosition(float startX, float endX, EventType eventType) {
        this.startX = startX;
        this.endX = endX;
        this.eventType = eventType;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public EventType getEventType() {
        return eventType;
    }
}
