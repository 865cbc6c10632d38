/*
 * Builds a time-line event for one alarm recording. The constructor passes the span to
 * CameraEvent, keeps the picture address and picks the event type from the device's alarm code.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.entity;

import com.obravia.platform.api.contact.AlarmType;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

/**
 * An alarm recording on the time line; its kind follows the device's alarm type.
 */
public class AlarmEvent extends CameraEvent {

    private String picUrl;

    public AlarmEvent(long startTime, long endTime, int alarmType, String picUrl) {
        super(startTime, endTime);
        this.picUrl = picUrl;
        // Sound and both temperature codes get their own types; any other code, including one this
        // switch does not list, is shown as Motion.
        switch (alarmType) {
            case AlarmType.AUDIO_MOTION:
                setEventType(EventType.Sound);
                break;
            case AlarmType.LOW_TEMP_ALARM:
            case AlarmType.HIGH_TEMP_ALARM:
                setEventType(EventType.Temp);
                break;
            default:
                setEventType(EventType.Motion);
                break;
        }
    }
}
