package com.zaldefen.ulifeplus.views.timescale.utils;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Look-ups in time-ordered event lists (times in seconds).
 */
public class EventTimeComputeTool {

    /**
     * The event that holds time, or null.
     */
    public static CameraEvent findEvent(List<CameraEvent> events, long time) {
        for (CameraEvent event : events) {
            if (time >= event.getStartTime() && time <= event.getEndTime()) {
                return event;
            }
        }
        return null;
    }

    /**
     * The events that overlap [startTime, endTime].
     */
    public static List<CameraEvent> findEventTimeList(long startTime, long endTime, List<CameraEvent> events) {
        List<CameraEvent> result = new ArrayList<>();
        for (CameraEvent event : events) {
            if (event.getEndTime() >= startTime && event.getStartTime() <= endTime) {
                result.add(event);
            }
        }
        return result;
    }
}
