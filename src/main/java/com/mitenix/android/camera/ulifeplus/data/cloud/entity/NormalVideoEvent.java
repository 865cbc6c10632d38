/*
 * Camera event spanning a start and end time, tagged EventType.Normal at construction so callers
 * need not set the type themselves.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

public class NormalVideoEvent extends CameraEvent {

    public NormalVideoEvent(long startTime, long endTime) {
        super(startTime, endTime);
        setEventType(EventType.Normal);
    }
}
