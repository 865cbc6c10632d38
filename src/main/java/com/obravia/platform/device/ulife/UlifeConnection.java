/*
 * Sends commands to one device, identified by deviceID, and turns the device's replies into
 * results. Each public command method builds a request object for deviceID, wraps it with a DevCmd
 * and a numeric code in a UlifeDevApiRunnable, queues it on the long thread pool through submitt,
 * and returns at once. Replies arrive as broadcasts whose action name includes the device ID and
 * the package name. The inner receiver, registered in init, unpacks each reply and hands it to
 * onRecvCallBack, which parses it with UlifeResultParser into a DevResult and posts it through the
 * parent class. init must run before any reply can be received, and release undoes the
 * registration; the receiver field is the only state this class adds to GosConnection.
 */
package com.obravia.platform.device.ulife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.ulife.parser.UlifeResultParser;
import com.obravia.platform.device.ulife.request.CancelUpdateRequest;
import com.obravia.platform.device.ulife.request.DeleteFileFormDevRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetAllRecordListRequest;
import com.obravia.platform.device.ulife.request.GetFileForDayRequest;
import com.obravia.platform.device.ulife.request.GetRefreshAlarmRecordListRequest;
import com.obravia.platform.device.ulife.request.GetRefreshRecordListRequest;
import com.obravia.platform.device.ulife.request.ModifyStreamPswRequest;
import com.obravia.platform.device.ulife.request.PtzRequest;
import com.obravia.platform.device.ulife.request.ResetDevTimeRequest;
import com.obravia.platform.device.ulife.request.SetAudioDetectRequest;
import com.obravia.platform.device.ulife.request.SetAutoFeedPlanRequest;
import com.obravia.platform.device.ulife.request.SetBowlSettingRequest;
import com.obravia.platform.device.ulife.request.SetBowlSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDeductWeightRequest;
import com.obravia.platform.device.ulife.request.SetDevLedSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevMicSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNtscPalRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordDurationRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordRequest;
import com.obravia.platform.device.ulife.request.SetDevRingRequest;
import com.obravia.platform.device.ulife.request.SetDevSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevTempRequest;
import com.obravia.platform.device.ulife.request.SetDevWbgtRequest;
import com.obravia.platform.device.ulife.request.SetDevWifiInfoRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLedRemindRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellRingRemindRequest;
import com.obravia.platform.device.ulife.request.SetFeedCalibrationRequest;
import com.obravia.platform.device.ulife.request.SetHumidityRequest;
import com.obravia.platform.device.ulife.request.SetLightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLightTimeInfoRequest;
import com.obravia.platform.device.ulife.request.SetManualFeedRequest;
import com.obravia.platform.device.ulife.request.SetMotionDetectRequest;
import com.obravia.platform.device.ulife.request.SetPirDetectRequest;
import com.obravia.platform.device.ulife.request.SetStreamPswRequest;
import com.obravia.platform.device.ulife.request.SetTempHumWbgtRequest;
import com.obravia.platform.device.ulife.request.SetUpdateRequest;
import com.obravia.platform.device.ulife.request.SetVideoModeRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;
import com.obravia.platform.device.ulife.task.UlifeDevApiRunnable;
import com.obravia.platform.device.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the GosConnection command methods by mapping each one to a request class and a DevCmd.
 * A few overloads queue nothing and only return a fixed value, so callers must use the overload
 * that sends a request.
 */
public class UlifeConnection extends GosConnection {

    /**
     * Holds the registered receiver, or null while none is registered; init and release both use
     * this null check as the registration flag.
     */
    private EventBroadcastReceiver receiver;

    /**
     * Only passes the credentials and the Wi-Fi flag to the parent; no receiver is registered
     * until init is called.
     */
    public UlifeConnection(String mDeviceID, String mUserID, String mPassword,
                           boolean isOpenWifi) {
        super(mDeviceID, mUserID, mPassword, isOpenWifi);
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        super.init();
        // Guards against registering a second receiver when init is called again before release,
        // which would deliver every reply twice.
        if (null == receiver) {
            Context context = Zaldefen.getContext();
            IntentFilter filter = new IntentFilter();
            // The action is the prefix, the device ID and the package name joined with no
            // separator, so device "A1" in package "p.q" listens for
            // "EXTRA_DEV_RESPONSE_ACTION_A1p.q". Each connection therefore sees only the replies
            // for its own device within this app, and the sender must build exactly the same
            // string.
            String broadcastName = "EXTRA_DEV_RESPONSE_ACTION_" + deviceID
                    + context.getPackageName();
            filter.addAction(broadcastName);
            receiver = new EventBroadcastReceiver();
            // From Android 13 (TIRAMISU) onward the receiver is registered with
            // RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it; apps targeting
            // Android 14 must pass an export flag for receivers like this one, or registration
            // throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // The receiver must be unregistered on the same context it was registered with, which is
        // why both paths fetch Zaldefen.getContext().
        super.release();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // null check lets release be called twice, or before init, without failing.
        if (null != receiver) {
            Context context = Zaldefen.getContext();
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later init register a fresh receiver.
            receiver = null;
        }
    }

    @Override
    public boolean onRecvCallBack(int eventType, int retVal, String reponseJson) {
        boolean isHandle = false;
        // The parser returns null for an event it does not turn into a result; in that case
        // nothing is posted and the method reports the event as not handled.
        DevResult devResult = UlifeResultParser.parser(eventType, retVal, reponseJson);
        if (null != devResult) {
            isHandle = true;
            // postResult comes from the parent class; the parsed result reaches the listeners from
            // there, not through any return value of the command methods.
            postResult(devResult);
        }
        // The receiver ignores this value; it only matters to callers that pass events in
        // directly.
        return isHandle;
    }

    /**
     * Every command in this class is queued here, so a command method returns before its request
     * runs. The method is protected so that a subclass can change how the runnables are
     * dispatched.
     */
    protected void submitt(DevApiRunnable run) {
        ThreadManager.getLongPool().execute(run);
    }

    @Override
    public boolean ptz(int channel, int PTZCommand) {
        // The PTZ command goes inside the request, and the runnable gets its own fixed code,
        // 0x1001, rather than one derived from the request.
        PtzRequest devRequest = new PtzRequest(deviceID, PTZCommand);
        submitt(new UlifeDevApiRunnable(DevCmd.ptz, devRequest, 0x1001));
        return true;
    }

    @Override
    public boolean getFileForMonth(int channel) {
        // In plain getters like this one, the request carries one code and the runnable gets the
        // next, here 0x3cb and then 0x3cc; the same pattern appears in getDevCapability (0x3c9,
        // 0x3ca) and getDevInfo (0x330, 0x331).
        UlifeDevRequest devRequest = new UlifeDevRequest(deviceID, 0x3cb);
        submitt(new UlifeDevApiRunnable(DevCmd.getFileForMonth, devRequest, 0x3cc));
        return true;
    }

    /**
     * Queues no request and returns true; the six-parameter overload below is the one that sends a
     * query.
     */
    @Override
    public boolean getFileForDay(int channel, int recordType, String startTime) {
        return true;
    }

    @Override
    public boolean getFileForDay(int channel, int fileCount, String startTime,
                                 int queryNum, String fileName, int searchType) {
        // All five query values go into the request as given; this method does no range or format
        // check on startTime, fileCount or queryNum.
        GetFileForDayRequest getFileForDayRequest = new GetFileForDayRequest(deviceID, fileCount, startTime, queryNum, fileName, searchType);
        submitt(new UlifeDevApiRunnable(DevCmd.getFileForDay, getFileForDayRequest, 0x3ce));
        return true;
    }

    @Override
    public boolean deleteFileFromDev(int channel, String fileName) {
        // Wraps the single name in a one-element list, so both overloads send the same request
        // type and get the same DevCmd in the result.
        List<String> list = new ArrayList<>();
        list.add(fileName);
        return deleteFileFromDev(channel, list);
    }


    @Override
    public boolean deleteFileFromDev(int channel, List<String> fileNames) {
        // The list is passed as given; this method does nothing special for an empty or null list.
        DeleteFileFormDevRequest deleteFileFormDevRequest = new DeleteFileFormDevRequest(deviceID, fileNames);
        submitt(new UlifeDevApiRunnable(DevCmd.deleteFileFromDev, deleteFileFormDevRequest, 0x3d6));
        return true;

    }

    @Override
    public boolean getDevCapability(int channel) {
        UlifeDevRequest request = new UlifeDevRequest(deviceID, 0x3c9);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevCapability, request, 0x3ca));
        return true;
    }

    @Override
    public boolean getDevTemperature(int channel) {
        UlifeDevRequest devRequest = new UlifeDevRequest(deviceID, 0x3e9);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevTemperature, devRequest, 0x3ea));
        return true;
    }


    @Override
    public boolean setDevTemperature(int channel, int temperatureAlarm,
                                     int temUnitType, double highTem, double lowTem) {
        // The high and low thresholds are passed through unchanged; nothing here checks that
        // lowTem is below highTem or that the unit type matches the values.
        SetDevTempRequest devRequest = new SetDevTempRequest(deviceID, temperatureAlarm,
                temUnitType, highTem, lowTem);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevTemperature, devRequest, 0x3e8));
        return true;
    }

    @Override
    public boolean getDevParamInfo(int channel) {
        UlifeDevRequest devRequest = new UlifeDevRequest(deviceID, 0x3c0);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevParamInfo, devRequest, 0x3c1));
        return true;
    }

    @Override
    public boolean setMotionDetect(int channel, int detectCommand) {
        // Queues no request and returns false; the six-parameter setMotionDetect is the one that
        // sends a motion-detection setting.
        return false;
    }


    @Override
    public boolean getPirDetect(int channel) {
        // Returns false and queues nothing.
        return false;
    }

    @Override
    public boolean setPirDetect(int channel, int status) {
        // Queues no request and returns false; the overload that also takes a level is the one
        // that sends the setting.
        return false;
    }

    @Override
    public boolean setPirDetect(int channel, int status, int level) {
        // Status and level both go into one request, so the device receives them together rather
        // than in two separate calls.
        SetPirDetectRequest devRequest = new SetPirDetectRequest(deviceID, status, level);
        submitt(new UlifeDevApiRunnable(DevCmd.setPirDetect, devRequest, 0x3e0));
        return true;
    }

    @Override
    public boolean setDevRecord(int channel, int recordCommand) {
        SetDevRecordRequest devRequest = new SetDevRecordRequest(deviceID, recordCommand);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevRecord, devRequest, 0x3d8));
        return true;
    }

    @Override
    public boolean setVideoMode(int channel, int modeCommand) {
        SetVideoModeRequest devRequest = new SetVideoModeRequest(deviceID, modeCommand);
        submitt(new UlifeDevApiRunnable(DevCmd.setVideoMode, devRequest, 0x371));
        return true;
    }

    @Override
    public boolean getDevWifiInfo(int channel) {
        UlifeDevRequest devRequest = new UlifeDevRequest(deviceID, 0x344);
        submitt(new UlifeDevApiRunnable(DevCmd.getWifiInfo, devRequest, 0x345));
        return true;
    }

    @Override
    public boolean setDevWifiInfo(int channel, String wifiName,
                                  String wifiPassword, int type, int securityType) {
        // The SSID, password, type and security type are all passed unchanged to the request.
        SetDevWifiInfoRequest devWifiInfoRequest = new SetDevWifiInfoRequest(deviceID, wifiName, wifiPassword, type, securityType);
        submitt(new UlifeDevApiRunnable(DevCmd.setWifiInfo, devWifiInfoRequest, 0x343));
        return true;
    }

    @Override
    public boolean getDevSdInfo(int channel) {
        UlifeDevRequest devWifiInfoRequest = new UlifeDevRequest(deviceID, 0x3d9);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevSdInfo, devWifiInfoRequest, 0x3da));
        return true;
    }

    @Override
    public boolean formatDevSdCard(int channel) {
        UlifeDevRequest devWifiInfoRequest = new UlifeDevRequest(deviceID, 0x3db);
        submitt(new UlifeDevApiRunnable(DevCmd.formatDevSdCard, devWifiInfoRequest, 0x3dc));
        return true;
    }

    @Override
    public boolean setAudioDetect(int channel, int level) {
        // Queues no request and returns false; the three-parameter setAudioDetect sends the switch
        // and the level together.
        return false;
    }

    @Override
    public boolean getDevTimeInfo(int channel) {
        UlifeDevRequest devWifiInfoRequest = new UlifeDevRequest(deviceID, 0x3e5);
        submitt(new UlifeDevApiRunnable(DevCmd.getTimeInfo, devWifiInfoRequest, 0x3e6));
        return true;
    }

    @Override
    public boolean resetDevTime(int channel, long devTime, DevTimeInfo devTimeInfo) {
        // Both the raw devTime value and the DevTimeInfo object go into the same request; this
        // method does not check that they agree.
        ResetDevTimeRequest resetDevTimeRequest = new ResetDevTimeRequest(deviceID, devTime, devTimeInfo);
        submitt(new UlifeDevApiRunnable(DevCmd.resetDevTime, resetDevTimeRequest, 0x3e4));
        return true;
    }

    @Override
    public boolean getDevInfo(int channel) {
        UlifeDevRequest getDevInfoRequest = new UlifeDevRequest(deviceID, 0x330);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevInfo, getDevInfoRequest, 0x331));
        return true;
    }

    @Override
    public boolean setUpdate(int channel, String url, int type) {
        // setUpdate and cancelUpdate take the same url and type arguments and differ only in
        // request class, DevCmd and code.
        SetUpdateRequest getDevInfoRequest = new SetUpdateRequest(deviceID, url, type);
        submitt(new UlifeDevApiRunnable(DevCmd.setUpdate, getDevInfoRequest, 0x451));
        return true;
    }

    @Override
    public boolean cancelUpdate(int channel, String url, int type) {
        CancelUpdateRequest cancelUpdateRequest = new CancelUpdateRequest(deviceID, url, type);
        submitt(new UlifeDevApiRunnable(DevCmd.cancelUpdate, cancelUpdateRequest, 0x453));
        return true;
    }

    @Override
    public boolean getDevSwitch(int channel) {

        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x614);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevSwitch, cancelUpdateRequest, 0x615));
        return true;
    }

    @Override
    public boolean setDevSwitch(int channel, int switchOnvif) {
        // The switch value is sent as an int, not a boolean, so callers must pass whatever values
        // the device expects.
        SetDevSwitchRequest request = new SetDevSwitchRequest(deviceID, switchOnvif);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevSwitch, request, 0x601));
        return true;
    }

    @Override
    public boolean setDevMicSwitch(int channel, int micSwitch) {
        SetDevMicSwitchRequest cancelUpdateRequest = new SetDevMicSwitchRequest(deviceID, micSwitch);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevMicSwitch, cancelUpdateRequest, 0x603));
        return true;
    }

    @Override
    public boolean setDevLedSwitch(int channel, int ledSwitch) {
        SetDevLedSwitchRequest cancelUpdateRequest = new SetDevLedSwitchRequest(deviceID, ledSwitch);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevLedSwitch, cancelUpdateRequest, 0x605));
        return true;
    }

    @Override
    public boolean setDevNightSwitch(int channel, int autoSwitch, int nightSwitch) {
        // The automatic switch and the night switch travel in one request, so changing one means
        // sending the current value of the other too.
        SetDevNightSwitchRequest cancelUpdateRequest = new SetDevNightSwitchRequest(deviceID, autoSwitch, nightSwitch);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevNightSwitch, cancelUpdateRequest, 0x607));
        return true;
    }

    @Override
    public boolean setDevNtscPal(int channel, int fps) {
        SetDevNtscPalRequest cancelUpdateRequest = new SetDevNtscPalRequest(deviceID, fps);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevNtscPal, cancelUpdateRequest, 0x611));
        return true;
    }

    @Override
    public boolean getDevNightSwitch(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x608);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevNightSwitch, cancelUpdateRequest, 0x609));
        return true;
    }

    @Override
    public boolean getDevWifiList(int channel) {

        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x612);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevWifiList, cancelUpdateRequest, 0x613));
        return true;
    }

    @Override
    public boolean getAudioDetect(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3f1);
        submitt(new UlifeDevApiRunnable(DevCmd.getAudioDetect, cancelUpdateRequest, 0x3f2));
        return true;
    }

    @Override
    public boolean setAudioDetect(int channel, int aSwitch, int aLevel) {
        SetAudioDetectRequest cancelUpdateRequest = new SetAudioDetectRequest(deviceID, aSwitch, aLevel);
        submitt(new UlifeDevApiRunnable(DevCmd.setAudioDetect, cancelUpdateRequest, 0x3f0));
        return true;
    }

    @Override
    public boolean getMotionDetect(int channel) {

        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x326);
        submitt(new UlifeDevApiRunnable(DevCmd.getMotionDetect, cancelUpdateRequest, 0x327));
        return true;
    }

    @Override
    public boolean setMotionDetect(int channel, int mSwitch, int mLevel, int cycleAlarm, int mDay, boolean[] mArea) {
        // The per-area flags are folded into one int by Util.parserBooleanArray2IntEnable before
        // sending; the request never sees the boolean array itself.
        int enable = Util.parserBooleanArray2IntEnable(mArea);
        SetMotionDetectRequest cancelUpdateRequest = new SetMotionDetectRequest(deviceID, mSwitch, mLevel, cycleAlarm, mDay, enable);
        submitt(new UlifeDevApiRunnable(DevCmd.setMotionDetect, cancelUpdateRequest, 0x325));
        return true;
    }

    @Override
    public boolean setLightTimeInfo(int channel, int startHour, int startMin, int endHour, int endMin, boolean[] selectedTimesPeriod) {
        // Like setMotionDetect, this folds the selected periods into one int before building the
        // request; the start and end hour and minute are passed unchanged.
        int enable = Util.parserBooleanArray2IntEnable(selectedTimesPeriod);
        SetLightTimeInfoRequest cancelUpdateRequest = new SetLightTimeInfoRequest(deviceID, startHour, startMin, endHour, endMin, enable);
        submitt(new UlifeDevApiRunnable(DevCmd.setLightTimeInfo, cancelUpdateRequest, 0x3fb));
        return true;
    }

    @Override
    public boolean getLightTimeInfo(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3fc);
        submitt(new UlifeDevApiRunnable(DevCmd.getLightTimeInfo, cancelUpdateRequest, 0x3fd));
        return true;
    }

    @Override
    public boolean setLightSwitch(int channel, int lightSwitchOn) {
        SetLightSwitchRequest cancelUpdateRequest = new SetLightSwitchRequest(deviceID, lightSwitchOn);
        submitt(new UlifeDevApiRunnable(DevCmd.setLightSwitch, cancelUpdateRequest, 0x3ec));
        return true;
    }

    @Override
    public boolean startDevRing(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3bd);
        submitt(new UlifeDevApiRunnable(DevCmd.startDevRing, cancelUpdateRequest, 0x3be));
        return true;
    }

    @Override
    public boolean stopDevRing(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3bf);
        submitt(new UlifeDevApiRunnable(DevCmd.stopDevRing, cancelUpdateRequest, 0x616));
        return true;
    }

    @Override
    public boolean getDevRing(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3b8);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevRing, cancelUpdateRequest, 0x3B9));
        return true;
    }

    @Override
    public boolean setDevRing(int channel, int ringType) {
        SetDevRingRequest cancelUpdateRequest = new SetDevRingRequest(deviceID, ringType);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevRing, cancelUpdateRequest, 0x3B7));
        return true;

    }

    @Override
    public boolean modifyStreamPsw(int channel, String oldPassword, String newPassword) {
        ModifyStreamPswRequest cancelUpdateRequest = new ModifyStreamPswRequest(deviceID, oldPassword, newPassword);
        submitt(new UlifeDevApiRunnable(DevCmd.modifyStreamPsw, cancelUpdateRequest, 0x333));
        return true;
    }

    @Override
    public boolean setStreamPsw(int channel, String newPassword) {
        SetStreamPswRequest cancelUpdateRequest = new SetStreamPswRequest(deviceID, newPassword);
        submitt(new UlifeDevApiRunnable(DevCmd.modifyStreamPsw, cancelUpdateRequest, 0x3c6));
        return true;
    }

    @Override
    public boolean getStreamPsw(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x3c7);
        submitt(new UlifeDevApiRunnable(DevCmd.getStreamPsw, cancelUpdateRequest, 0x3c8));
        return true;
    }

    @Override
    public boolean getBatteryLevel(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x800);
        submitt(new UlifeDevApiRunnable(DevCmd.getBatteryLevel, cancelUpdateRequest, 0x801));
        return true;
    }

    @Override
    public boolean getNetlinkSignal(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x802);
        submitt(new UlifeDevApiRunnable(DevCmd.getNetlinkSignal, cancelUpdateRequest, 0x803));
        return true;
    }

    @Override
    public boolean getDevRecordDuration(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x316);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevRecordDuration, cancelUpdateRequest, 0x317));
        return true;
    }

    @Override
    public boolean setDevRecordDuration(int channel, int recordDuration) {
        // The variable has the base type UlifeDevRequest because the runnable accepts any request
        // subclass; from here to the end of the class most methods follow this style.
        UlifeDevRequest cancelUpdateRequest = new SetDevRecordDurationRequest(deviceID, recordDuration);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevRecordDuration, cancelUpdateRequest, 0x315));
        return true;
    }

    @Override
    public boolean setHumidity(int channel, int humidityAlarm, int humUnitType, double highHum, double lowHum) {
        UlifeDevRequest cancelUpdateRequest = new SetHumidityRequest(deviceID, humidityAlarm, humUnitType, highHum, lowHum);
        submitt(new UlifeDevApiRunnable(DevCmd.setHumidity, cancelUpdateRequest, 0x805));
        return true;
    }

    /**
     * Unlike the neighbouring getters, this one takes no channel argument, so its signature
     * differs from the other humidity and WBGT calls.
     */
    @Override
    public boolean getHumidity() {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x806);
        submitt(new UlifeDevApiRunnable(DevCmd.getHumidity, cancelUpdateRequest, 0x807));
        return true;
    }

    @Override
    public boolean setDevWbgt(int channel, int wbgtAlarm, double highWbgt, double lowWbgt) {
        UlifeDevRequest cancelUpdateRequest = new SetDevWbgtRequest(deviceID, wbgtAlarm, highWbgt, lowWbgt);
        submitt(new UlifeDevApiRunnable(DevCmd.setDevWbgt, cancelUpdateRequest, 0x809));
        return true;
    }

    @Override
    public boolean getDevWbgt(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x80A);
        submitt(new UlifeDevApiRunnable(DevCmd.getDevWbgt, cancelUpdateRequest, 0x80B));
        return true;
    }

    @Override
    public boolean checkDoorCamStatus(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x1004);
        submitt(new UlifeDevApiRunnable(DevCmd.checkDoorCamStatus, cancelUpdateRequest, 0x1005));
        return true;
    }

    @Override
    public boolean getTempHumWbgt(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x80E);
        submitt(new UlifeDevApiRunnable(DevCmd.getTempHumWbgt, cancelUpdateRequest, 0x80F));
        return true;
    }

    @Override
    public boolean setTempHumWbgt(int channel, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
        // Temperature, humidity and WBGT settings are sent together in one request, which is an
        // alternative to the separate setDevTemperature, setHumidity and setDevWbgt calls.
        UlifeDevRequest cancelUpdateRequest = new SetTempHumWbgtRequest(deviceID, tempInfo, humInfo, wbgtInfo);
        submitt(new UlifeDevApiRunnable(DevCmd.setTempHumWbgt, cancelUpdateRequest, 0x80D));
        return true;
    }

    @Override
    public boolean getAllRecordList(String startTime, String endTime) {

        UlifeDevRequest cancelUpdateRequest = new GetAllRecordListRequest(deviceID, startTime, endTime);
        // Unlike most commands, this one passes a fourth argument, 9, to the runnable;
        // getAllAlarmList does the same, while the refresh variants below do not.
        submitt(new UlifeDevApiRunnable(DevCmd.getAllRecordList, cancelUpdateRequest, 0x781, 9));
        return true;
    }

    @Override
    public boolean getAllAlarmList(String startTime, String endTime) {

        UlifeDevRequest cancelUpdateRequest = new GetAllAlarmListRequest(deviceID, startTime, endTime);
        submitt(new UlifeDevApiRunnable(DevCmd.getAllAlarmList, cancelUpdateRequest, 0x783, 9));
        return true;
    }

    @Override
    public boolean getRefreshRecordList(String referenceTime) {

        // Takes only a reference time, not a range; the full-range listing is getAllRecordList.
        UlifeDevRequest cancelUpdateRequest = new GetRefreshRecordListRequest(deviceID, referenceTime);
        submitt(new UlifeDevApiRunnable(DevCmd.getRefreshRecordList, cancelUpdateRequest, 0x785));
        return true;
    }

    @Override
    public boolean getRefreshAlarmRecordList(String referenceTime) {
        UlifeDevRequest cancelUpdateRequest = new GetRefreshAlarmRecordListRequest(deviceID, referenceTime);
        submitt(new UlifeDevApiRunnable(DevCmd.getRefreshAlarmRecordList, cancelUpdateRequest, 0x787));
        return true;
    }

    @Override
    public boolean getRefreshOldestTime() {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x788);
        submitt(new UlifeDevApiRunnable(DevCmd.getRefreshOldestTime, cancelUpdateRequest, 0x789));
        return true;
    }

    @Override
    public boolean setManualFeed(int channel, int quantity) {
        UlifeDevRequest cancelUpdateRequest = new SetManualFeedRequest(deviceID, quantity);
        submitt(new UlifeDevApiRunnable(DevCmd.setManualFeed, cancelUpdateRequest, 0x811));
        return true;
    }

    @Override
    public boolean setAutoFeedPlan(int channel, List<AutoFeedPlan> autoFeedPlans) {
        // The whole plan list is handed to one request, so a call replaces the plans as a set
        // rather than editing single entries.
        UlifeDevRequest cancelUpdateRequest = new SetAutoFeedPlanRequest(deviceID, autoFeedPlans);
        submitt(new UlifeDevApiRunnable(DevCmd.setAutoFeedPlan, cancelUpdateRequest, 0x815));
        return true;
    }

    @Override
    public boolean getAutoFeedPlan(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x816);
        submitt(new UlifeDevApiRunnable(DevCmd.getAutoFeedPlan, cancelUpdateRequest, 0x817));
        return true;
    }

    @Override
    public boolean setBowlSetting(int channel, boolean isOn, int sensitivity) {
        // The on/off flag stays a boolean here, and the request class decides how to encode it.
        UlifeDevRequest cancelUpdateRequest = new SetBowlSettingRequest(deviceID, isOn, sensitivity);
        submitt(new UlifeDevApiRunnable(DevCmd.setBowlSetting, cancelUpdateRequest, 0x819));
        return true;
    }

    @Override
    public boolean getBowlSetting(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x81A);
        submitt(new UlifeDevApiRunnable(DevCmd.getBowlSetting, cancelUpdateRequest, 0x81B));
        return true;
    }

    @Override
    public boolean setDeductWeight(int channel) {
        // Always sends the fixed value 1; callers cannot pass another value through this method.
        UlifeDevRequest cancelUpdateRequest = new SetDeductWeightRequest(deviceID, 1);
        submitt(new UlifeDevApiRunnable(DevCmd.setDeductWeight, cancelUpdateRequest, 0x81D));
        return true;
    }

    @Override
    public boolean setFeedCalibration(int channel) {
        // Like setDeductWeight, this sends the fixed value 1 with its own DevCmd and code.
        UlifeDevRequest cancelUpdateRequest = new SetFeedCalibrationRequest(deviceID, 1);
        submitt(new UlifeDevApiRunnable(DevCmd.setFeedCalibration, cancelUpdateRequest, 0x821));
        return true;
    }

    @Deprecated
    @Override
    public boolean getFeedRemain(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x828);
        submitt(new UlifeDevApiRunnable(DevCmd.getFeedRemain, cancelUpdateRequest, 0x829));
        return true;
    }

    @Override
    public boolean setDoorbellRingRemind(int channel, int ledSwitch) {
        UlifeDevRequest cancelUpdateRequest = new SetDoorbellRingRemindRequest(deviceID, ledSwitch);
        submitt(new UlifeDevApiRunnable(DevCmd.setDoorbellRingRemind, cancelUpdateRequest, 0x1009));
        return true;
    }

    @Override
    public boolean setDoorbellLedRemind(int channel, int ledSwitch) {
        UlifeDevRequest cancelUpdateRequest = new SetDoorbellLedRemindRequest(deviceID, ledSwitch);
        submitt(new UlifeDevApiRunnable(DevCmd.setDoorbellLedRemind, cancelUpdateRequest, 0x100B));
        return true;
    }

    @Override
    public boolean getManualFeed(int channel) {

        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x812);
        submitt(new UlifeDevApiRunnable(DevCmd.getManualFeed, cancelUpdateRequest, 0x813));
        return true;
    }

    @Override
    public boolean setBowlSwitch(int channel, boolean isOpen) {
        UlifeDevRequest cancelUpdateRequest = new SetBowlSwitchRequest(deviceID, isOpen);
        submitt(new UlifeDevApiRunnable(DevCmd.setBowlSwitch, cancelUpdateRequest, 0x82B));
        return true;
    }


    @Override
    public boolean getSocketStatus(int channel) {
        UlifeDevRequest cancelUpdateRequest = new UlifeDevRequest(deviceID, 0x812);
        submitt(new UlifeDevApiRunnable(DevCmd.getFeedRemain, cancelUpdateRequest, 0x813));
        return false;
    }

    /**
     * Declared as a non-static inner class so that onReceive can call the enclosing connection's
     * onRecvCallBack; each instance is therefore tied to the connection that registered it.
     */
    class EventBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing int extra falls back to -1 for both the event type and the return code,
            // and the parser receives that -1 unchanged.
            int eventType = intent.getIntExtra("EXTRA_EVENTTYPE", -1);
            int retVal = intent.getIntExtra("EXTRA_RET_CODE", -1);
            // getStringExtra returns null when the extra is absent, so the parser can receive a
            // null JSON string.
            String data = intent.getStringExtra("EXTRA_DATA");
            // The handled flag returned here is discarded; any reply that is not handled is simply
            // dropped.
            onRecvCallBack(eventType, retVal, data);
        }
    }

}
