/*
 * Result for getBowlSetting exposing an open flag and a time value.
 */
package com.obravia.platform.device.result;

/**
 * 获取喂食碗设置结果
 *
 */
public class GetBowlSettingResult extends DevResult {

    protected boolean isOpen;
    protected int time; //IPC没这个字段，门铃才有

    /**
     * msgId is passed on as the event type and paramType as the response code.
     */
    public GetBowlSettingResult(int channel, int msgId, int paramType, String paramJson) {

        super(channel, DevCmd.getBowlSetting, msgId, paramType, paramJson);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int getTime() {
        return time;
    }

}
