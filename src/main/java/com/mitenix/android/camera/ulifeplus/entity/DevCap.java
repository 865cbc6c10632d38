/*
 * Stores a device's capabilities as one ORMLite row. Each parseDevCap overload takes one
 * capability shape, sets deviceId, copies the fields that shape has and returns this, so a call
 * can follow the constructor directly. Shape A fills 5 fields, B fills 9 and C fills 20; the rest
 * keep their earlier values.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obravia.platform.device.domain.DevCapabilityA;
import com.obravia.platform.device.domain.DevCapabilityB;
import com.obravia.platform.device.domain.DevCapabilityC;

/**
 * What a device can do, read from its capability answer (shape A, B or C, see ModelRequestUtil).
 */
@DatabaseTable(tableName = "DevCap")
public class DevCap {

    /**
     * Assigned by the database on insert; 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    public int id;
    @DatabaseField(columnName = "deviceId")
    public String deviceId;
    @DatabaseField
    public boolean hasPir;
    @DatabaseField
    public boolean hasPtz;
    @DatabaseField
    public boolean hasMic;
    @DatabaseField
    public boolean hasSpeaker;
    @DatabaseField
    public boolean hasTemp;
    @DatabaseField
    public boolean hasSdCard;
    @DatabaseField
    public boolean hasNightVison;
    @DatabaseField
    public boolean hasMotionDetection;
    @DatabaseField
    public boolean hasLightFlag;
    @DatabaseField
    public boolean hasVoiceDetection;
    @DatabaseField
    public boolean isSupportTimeZone;
    @DatabaseField
    public boolean isSupportLullaby;
    @DatabaseField
    public int lullabyType;
    @DatabaseField
    public boolean isSupportCamSw;
    @DatabaseField
    public boolean isSupportLedSw;
    @DatabaseField
    public boolean isSupportMicSw;
    @DatabaseField
    public boolean isSupportStreamPsw;
    @DatabaseField
    public boolean isSupportBatteryLevel;
    @DatabaseField
    public boolean isSupportNetlinkSignal;
    @DatabaseField
    public boolean isSupportAlexaSkills;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows read out of the table.
     */
    public DevCap() {
    }

    /**
     * Reusing an instance already filled from shape C with this shape leaves the fields only C
     * sets at their old values.
     */
    public DevCap parseDevCap(String deviceId, DevCapabilityA cap) {
        this.deviceId = deviceId;
        // A null capability still sets deviceId and leaves every flag as it was, which is false or
        // 0 on a new object.
        if (cap != null) {
            hasPir = cap.hasPir;
            hasPtz = cap.hasPtz;
            hasMic = cap.hasMic;
            hasSpeaker = cap.hasSpeaker;
            hasTemp = cap.hasTemp;
        }
        return this;
    }

    /**
     * Adds SD card, night vision, motion detection and time zone to the five fields that shape A
     * copies.
     */
    public DevCap parseDevCap(String deviceId, DevCapabilityB cap) {
        this.deviceId = deviceId;
        if (cap != null) {
            hasPir = cap.hasPir;
            hasPtz = cap.hasPtz;
            hasMic = cap.hasMic;
            hasSpeaker = cap.hasSpeaker;
            hasTemp = cap.hasTemp;
            hasSdCard = cap.hasSdCard;
            hasNightVison = cap.hasNightVison;
            hasMotionDetection = cap.hasMotionDetection;
            isSupportTimeZone = cap.isSupportTimeZone;
        }
        return this;
    }

    /**
     * This shape names some fields differently: isSupportTemp, hasSdcard, isSupportMotion and
     * isSupportTimezone map onto hasTemp, hasSdCard, hasMotionDetection and isSupportTimeZone.
     */
    public DevCap parseDevCap(String deviceId, DevCapabilityC cap) {
        this.deviceId = deviceId;
        if (cap != null) {
            hasPir = cap.hasPir;
            hasPtz = cap.hasPtz;
            hasMic = cap.hasMic;
            hasSpeaker = cap.hasSpeaker;
            hasTemp = cap.isSupportTemp;
            hasSdCard = cap.hasSdcard;
            hasNightVison = cap.hasNightVison;
            hasMotionDetection = cap.isSupportMotion;
            hasLightFlag = cap.hasLightFlag;
            hasVoiceDetection = cap.hasVoiceDetection;
            isSupportTimeZone = cap.isSupportTimezone;
            isSupportLullaby = cap.isSupportLullaby;
            lullabyType = cap.lullabyType;
            isSupportCamSw = cap.isSupportCamSw;
            isSupportLedSw = cap.isSupportLedSw;
            isSupportMicSw = cap.isSupportMicSw;
            isSupportStreamPsw = cap.isSupportStreamPsw;
            isSupportBatteryLevel = cap.isSupportBatteryLevel;
            isSupportNetlinkSignal = cap.isSupportNetlinkSignal;
            isSupportAlexaSkills = cap.isSupportAlexaSkills;
        }
        return this;
    }

    @Override
    public String toString() {
        // Leaves out id, isSupportTimeZone and every isSupport flag that follows lullabyType, so
        // logs do not show them.
        return "DevCap{deviceId='" + deviceId + "', hasPir=" + hasPir + ", hasPtz=" + hasPtz + ", hasMic=" + hasMic
                + ", hasSpeaker=" + hasSpeaker + ", hasTemp=" + hasTemp + ", hasSdCard=" + hasSdCard
                + ", hasNightVison=" + hasNightVison + ", hasMotionDetection=" + hasMotionDetection
                + ", hasLightFlag=" + hasLightFlag + ", hasVoiceDetection=" + hasVoiceDetection
                + ", isSupportLullaby=" + isSupportLullaby + ", lullabyType=" + lullabyType + "}";
    }
}
