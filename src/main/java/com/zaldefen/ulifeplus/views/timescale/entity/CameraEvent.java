/*
 * Mutable span whose EventType starts as Normal until set. EventTimeComputeTool compares times
 * against both bounds inclusively, and toString prints all three fields.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * One recorded span on the time line, in seconds, with its kind.
 */
public class CameraEvent {

    private long startTime;
    private long endTime;
    private EventType eventType = EventType.Normal;

    public CameraEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime has a getter but no setter, so after construction only the start can move, and
     * nothing here checks that the start is not after the end.
     */
    public long getEndTime() {
        return endTime;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "CameraEvent{startTime=" + startTime + ", endTime=" + endTime + ", eventType=" + eventType + "}";
    }
}
