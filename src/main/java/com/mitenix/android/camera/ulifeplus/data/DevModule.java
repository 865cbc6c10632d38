/*
 * Per-device facade that forwards setting, query, file, feeding and ring commands to the
 * connection of the device found at construction. Every command returns the connection's boolean
 * unchanged. addCallback installs this object as the connection's event listener and stores a
 * single outside callback, and onDevEvent relays each event to it. resetDevTime is the one method
 * that adds logic: it computes a whole-hour time zone from the phone's settings before forwarding.
 */
package com.mitenix.android.camera.ulifeplus.data;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

import java.util.Date;
import java.util.List;

/**
 * the device data module.
 */

public class DevModule implements IModule<OnDevEventCallback>, OnDevEventCallback {

    /**
     * Looked up once in the constructor; every command dereferences it through getConnection, so
     * it has to stay non-null until removeCallback clears it.
     */
    private Device mDevice;
    private String mDevId;
    /**
     * One callback only; a second addCallback replaces the first rather than adding to it.
     */
    private OnDevEventCallback mCallback;

    public DevModule(String id) {
        mDevId = id;
        mDevice = DeviceManager.getInstance().findDeviceById(id);
    }

    /**
     * mCallback is stored before registering, so it is kept even if the registration throws; any
     * exception is printed and swallowed, so the caller gets no signal of failure.
     */
    @Override
    public void addCallback(OnDevEventCallback callback) {
        try {
            mCallback = callback;
            mDevice.getConnection().addOnEventCallbackListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before nulling mDevice, since the unregister call needs the device; afterwards
     * none of the command methods may be called on this instance.
     */
    @Override
    public void removeCallback() {
        mDevice.getConnection().removeOnEventCallbackListener(this);
        mCallback = null;
        mDevice = null;
    }

    /**
     * Passes the connection's boolean straight through, as every command below does; the result
     * carries no device data.
     */
    public boolean getFileForMonth(int chn) {
        return mDevice.getConnection().getFileForMonth(chn);

    }

    /**
     * All six arguments are passed through unchanged; their meaning and valid values are set by
     * the connection.
     */
    public boolean getFileForDay(int chn, int fileType, String startDay, int startMode, String startFileInfo, int findCount) {
        return mDevice.getConnection().getFileForDay(chn, fileType, startDay, startMode, startFileInfo, findCount);

    }
    public boolean deleteFileFromDev(int chn, String name) {
        return mDevice.getConnection().deleteFileFromDev(chn,name);
    }

    /**
     * Overload that hands a whole list of file names to the connection in a single call.
     */
    public boolean deleteFileFromDev(int chn, List<String> fileNames) {
        return mDevice.getConnection().deleteFileFromDev(chn,fileNames);
    }
    public boolean getDevCapability(int chn) {
        return mDevice.getConnection().getDevCapability(chn);

    }
    public boolean getDevTemperature(int chn) {
        return mDevice.getConnection().getDevTemperature(chn);
    }

    /**
     * The alarm and threshold values are doubles and reach the connection unrounded.
     */
    public boolean setDevTemperature(int chn, int Switch,int tempType,double tempInfoAlarm, double temHor) {
        return mDevice.getConnection().setDevTemperature(chn,Switch,tempType,tempInfoAlarm,temHor);
    }

    public boolean getDevParamInfo(int chn) {
        return mDevice.getConnection().getDevParamInfo(chn);
    }

    public boolean setMotionDetect(int chn, int motionDetectSwitch) {
        return mDevice.getConnection().setMotionDetect(chn,motionDetectSwitch);
    }

    public boolean setPirDetect(int chn, int pirDetectSwitch,int pirDetectLev) {
        return mDevice.getConnection().setPirDetect(chn,pirDetectSwitch,pirDetectLev);
    }

    public boolean setDevRecord(int chn, int status) {
        return mDevice.getConnection().setDevRecord(chn,status);
    }

    public boolean setVideoMode(int chn, int mode) {
        return mDevice.getConnection().setVideoMode(chn,mode);
    }

    public boolean getDevWifiInfo(int chn) {
        return mDevice.getConnection().getDevWifiInfo(chn);
    }

    public boolean setDevWifiInfo(int chn, String oldSsid, String ssid, int cmd, int mode) {
        return mDevice.getConnection().setDevWifiInfo(chn,oldSsid,ssid,cmd,mode);
    }

    public boolean getDevWifiList(int chn) {
        return mDevice.getConnection().getDevWifiList(chn);
    }

    public boolean getDevSdInfo(int chn) {
        return mDevice.getConnection().getDevSdInfo(chn);
    }

    public boolean formatDevSdCard(int chn) {
        return mDevice.getConnection().formatDevSdCard(chn);
    }

    public boolean setAudioDetect(int chn, int status) {
        return mDevice.getConnection().setAudioDetect(chn,status);
    }

    public boolean getDevTimeInfo(int chn) {
        return mDevice.getConnection().getDevTimeInfo(chn);
    }

    /**
     * Overwrites devTimeInfo.TimeZone on the caller's object before sending it, so the caller's
     * value for that field is replaced.
     */
    public boolean resetDevTime(int chn,long timeMillis ,DevTimeInfo devTimeInfo) {

        // Integer division truncates toward zero: a raw offset of +5:30 (19,800,000 ms) gives 5,
        // and -3:30 gives -3.
        int TimeZone = java.util.TimeZone.getDefault().getRawOffset()/(3600 * 1000);
        // Daylight saving is checked for the current moment, not for timeMillis, and when it
        // applies one hour is added.
        boolean isInLightTime = java.util.TimeZone.getDefault().inDaylightTime(new Date());
        if (isInLightTime) {
            TimeZone = TimeZone + 1;
        }

        //这里限制一下时区的范围
        if (TimeZone < -12) {
            // Clamps the low end to -12.
            TimeZone = -12;
        }

        // Clamps the high end to 11: a raw UTC+12 zone gives 12 (13 in daylight time), and both
        // are sent as 11.
        if (TimeZone > 11) {
            TimeZone = 11;
        }
        devTimeInfo.TimeZone = TimeZone;
        return mDevice.getConnection().resetDevTime(chn,timeMillis,devTimeInfo);
    }

    public boolean setDevSwitch(int chn, int status) {
        return mDevice.getConnection().setDevSwitch(chn,status);
    }

    public boolean setDevMicSwitch(int chn, int status) {
        return mDevice.getConnection().setDevMicSwitch(chn,status);
    }

    public boolean setDevLedSwitch(int chn, int status) {
        return mDevice.getConnection().setDevLedSwitch(chn,status);
    }

    public boolean setDevNightSwitch(int chn, int status, int type) {
        return mDevice.getConnection().setDevNightSwitch(chn,status,type);
    }

    public boolean getDevNightSwitch(int chn) {
        return mDevice.getConnection().getDevNightSwitch(chn);
    }

    public boolean setDevNtscPal(int chn, int mode) {
        return mDevice.getConnection().setDevNtscPal(chn,mode);
    }

    public boolean getMotionDetect(int chn) {
        return mDevice.getConnection().getMotionDetect(chn);
    }

    /**
     * Overload of setMotionDetect that also sends a level, two further ints and a boolean array;
     * the array is handed over as is.
     */
    public boolean setMotionDetect(int chn, int onOff, int level, int colorTual,int Move, boolean[] arrayInt) {
        return mDevice.getConnection().setMotionDetect(chn,onOff,level,colorTual,Move,arrayInt);

    }

    public boolean getAudioDetect(int chn) {
        return mDevice.getConnection().getAudioDetect(chn);
    }

    public boolean setAudioDetect(int chn, int onOff, int detectLevel) {
        return mDevice.getConnection().setAudioDetect(chn,onOff,detectLevel);
    }

    public boolean getDevInfo(int chn) {
        return mDevice.getConnection().getDevInfo(chn);
    }

    public boolean devReset(int chn) {
        return mDevice.getConnection().devReset(chn);
    }

    public boolean getLightTimeInfo(int chn) {
        return mDevice.getConnection().getLightTimeInfo(chn);
    }

    /**
     * The start and end hour and minute, plus a boolean array for the weekdays, are forwarded
     * without any range check.
     */
    public boolean setLightTimeInfo(int chn, int begHour, int begMinut, int endHour, int endMinut, boolean[] arrayWeek) {
        return mDevice.getConnection().setLightTimeInfo(chn,begHour,begMinut,endHour,endMinut,arrayWeek);
    }

    public boolean setUpdate(int chn, String url, int len) {
        return mDevice.getConnection().setUpdate(chn,url,len);
    }

    public boolean cancelUpdate(int chn,String url,int len) {
        return mDevice.getConnection().cancelUpdate(chn,url,len);
    }

    public boolean getDevSwitch(int chn) {
        return mDevice.getConnection().getDevSwitch(chn);
    }

    public boolean startDownloadFile(int chn, String downPath, String filePath) {
        return mDevice.getConnection().startDownloadFile(chn,downPath,filePath);

    }

    public boolean cancelDownloadFile(int chn) {
        return mDevice.getConnection().cancelDownloadFile(chn);
    }

    public boolean setDevRing(int chn,int ringSrcNo) {
        return mDevice.getConnection().setDevRing(chn,ringSrcNo);
    }

    public boolean getDevRing(int chn) {
        return mDevice.getConnection().getDevRing(chn);
    }


    public boolean startDevRing(int chn) {
        return mDevice.getConnection().startDevRing(chn);
    }

    public boolean stopDevRing(int chn) {
        return mDevice.getConnection().stopDevRing(chn);
    }

    public boolean modifyStreamPsw(int chn,String oldPsw, String newPsw) {
        return mDevice.getConnection().modifyStreamPsw(chn,oldPsw,newPsw);
    }

    public boolean setStreamPsw(int chn, String streamPsw) {
        return mDevice.getConnection().setStreamPsw(chn,streamPsw);
    }

    public boolean getStreamPsw(int chn) {
        return mDevice.getConnection().getStreamPsw(chn);
    }

    public boolean getDevRecordDuration(int chn) {
        return mDevice.getConnection().getDevRecordDuration(chn);
    }

    public boolean setDevRecordDuration(int chn,int recordDuration) {
        return mDevice.getConnection().setDevRecordDuration(chn,recordDuration);
    }
    public boolean getHumidity(int chn) {
        return mDevice.getConnection().getHumidity();
    }

    public boolean setHumidity(int chn, int Switch,int tempType,double tempInfoAlarm, double temHor) {
        return mDevice.getConnection().setHumidity(chn,Switch,tempType,tempInfoAlarm,temHor);
    }

    public boolean setDevWbgt(int chn, int Switch, double tempInfoAlarm, double temHor) {
        return mDevice.getConnection().setDevWbgt(chn,Switch,tempInfoAlarm,temHor);
    }
    public boolean getDevWbgt(int chn) {
        return mDevice.getConnection().getDevWbgt(chn);
    }

    public boolean checkDoorCamStatus(int chn) {
        return mDevice.getConnection().checkDoorCamStatus(chn);
    }

    public boolean getTempHumWbgt(int chn) {
        return mDevice.getConnection().getTempHumWbgt(chn);
    }

    public boolean setTempHumWbgt(int chn, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
        return mDevice.getConnection().setTempHumWbgt(chn,tempInfo,humInfo,wbgtInfo);

    }

    /**
     * Time strings are forwarded as given; their format is whatever the connection expects.
     */
    public boolean getAllRecordList(String beginTime, String endTime) {
        return mDevice.getConnection().getAllRecordList(beginTime,endTime);
    }

    public boolean getAllAlarmList(String beginTime, String endTime) {
        return mDevice.getConnection().getAllAlarmList(beginTime,endTime);
    }

    public boolean getRefreshRecordList(String endTime) {
        return mDevice.getConnection().getRefreshRecordList(endTime);
    }

    public boolean getRefreshAlarmRecordList(String endTime) {
        return mDevice.getConnection().getRefreshAlarmRecordList(endTime);
    }

    public boolean getRefreshOldestTime() {
        return mDevice.getConnection().getRefreshOldestTime();
    }

    public boolean setLocalStoreCfg(int chn,int alarmPreRec, int alarmDelayRec,int stoManual) {
        return mDevice.getConnection().setLocalStoreCfg(chn,alarmPreRec,alarmDelayRec,stoManual);

    }

    /**
     * This one-argument overload does not send a configuration; it forwards to the connection's
     * setLocalStoreStop.
     */
    public boolean setLocalStoreCfg(int chn) {
        return mDevice.getConnection().setLocalStoreStop(chn);
    }

    public boolean setManualFeed(int chn, int feedWeight) {
        return mDevice.getConnection().setManualFeed(chn,feedWeight);
    }

    public boolean getManualFeed(int chn) {
        return mDevice.getConnection().getManualFeed(chn);
    }

    public boolean setBowlSwitch(int chn, boolean choice) {
        return mDevice.getConnection().setBowlSwitch(chn,choice);
    }

    /**
     * Sends the whole plan list in one call; the list object itself is handed to the connection.
     */
    public boolean setAutoFeedPlan(int chn, List<AutoFeedPlan> feedPlans) {
        return mDevice.getConnection().setAutoFeedPlan(chn,feedPlans);
    }

    public boolean getAutoFeedPlan(int chn) {
        return mDevice.getConnection().getAutoFeedPlan(chn);
    }

    public boolean setBowlSetting(int chn, boolean name, int value) {
        return mDevice.getConnection().setBowlSetting(chn,name,value);
    }

    public boolean getBowlSetting(int chn) {
        return mDevice.getConnection().getBowlSetting(chn);
    }

    public boolean setDeductWeight(int chn) {
        return mDevice.getConnection().setDeductWeight(chn);
    }

    public boolean setFeedCalibration(int chn) {
        return mDevice.getConnection().setFeedCalibration(chn);
    }

    /**
     * Called by the connection for each device event; the event is passed on only while mCallback
     * is set, so events after removeCallback are dropped.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        if (mCallback != null) {
            mCallback.onDevEvent(devId, devResult);
        }
    }
}
