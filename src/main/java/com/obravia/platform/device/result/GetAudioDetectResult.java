/*
 * Result for getAudioDetect, always built on channel 0, exposing an audio switch and a level
 * through separate getters.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备音频侦测
 *
 */
public class GetAudioDetectResult extends DevResult {
    protected int aSwitch;
    protected int level;

    public GetAudioDetectResult(int proType, int retVal, String respJson) {
        super(0, DevCmd.getAudioDetect, proType, retVal, respJson);
    }

    public int getAudioSwitch() {
        return aSwitch;
    }

    public int getAudioLevel() {
        return level;
    }

}
