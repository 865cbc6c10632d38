/*
 * Maps the GosConnection command methods onto a native session for one device. Each supported
 * command wraps a single session.Native call in an anonymous DevApiRunnable tagged with a
 * DevResult.DevCmd. It passes that runnable to the inherited submit method and returns true at
 * once, so the outcome of the native call never reaches the boolean. Each override whose body is
 * only a return sends nothing and returns false, so the boolean tells callers whether a request
 * was handed off. Parameters are final so the runnables can capture them, and object arguments
 * such as timeInfo are read only when doRequest runs.
 */
package com.obravia.platform.device.tutk;

import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.util.TimeZoneUtil;

import java.util.List;

public class TutkConnection extends GosConnection {

	/**
	 * Forwards device id, login name, password and push flag straight to GosConnection; this class
	 * declares no fields of its own.
	 */
	public TutkConnection(String devId, String devLoginName, String devLoginPassword, boolean isPush) {
		super(devId, devLoginName, devLoginPassword, isPush);
	}

	/**
	 * Sends nothing to the device and returns false, which is the only signal a caller gets that
	 * this connection does not carry out the command.
	 */
	@Override
	public boolean setBowlSwitch(final int channel, final boolean open) {
		// do noting
		return false;
	}

	@Override
	public boolean ptz(final int channel,final int ptz){
		// Channel, ptz and a fixed trailing 1 go to NativePtz unchanged; true confirms only that
		// the runnable was submitted.
		submit(new DevApiRunnable(DevResult.DevCmd.ptz) {

			@Override
			public void doRequest() {
				session.NativePtz(channel, ptz, 1);
			}
		});
		return true;
	}
    
	@Override
	public boolean getFileForMonth(final int channel){
		// Only the channel is passed to NativeGetFileForMoth; no month argument is supplied from
		// here.
		submit(new DevApiRunnable(DevResult.DevCmd.getFileForMonth) {

			@Override
			public void doRequest() {
				session.NativeGetFileForMoth(channel);
			}
		});
		return true;
	}
	 
	@Override
	public boolean getFileForDay(final int channel,final int type,final String dayTime){
		// This three-argument overload is the one that reaches the device; dayTime is forwarded as
		// given, with no format check.
		submit(new DevApiRunnable(DevResult.DevCmd.getFileForDay) {

			@Override
			public void doRequest() {
				session.NativeGetFileForDay(channel, type, dayTime);
			}
		});
		return true;
	}
 
	/**
	 * The wider overload with begin address and download flag sends nothing, so callers must use
	 * the three-argument form for this connection.
	 */
	@Override
	public boolean getFileForDay(final int channel,final int type,final String dayTime,final int beginAddr,final String unused, final int downFlag){
		// do noting
		return false;
	}

	/**
	 * The list form sends nothing and returns false; deletion here goes only through the String
	 * overload below.
	 */
	@Override
	public boolean deleteFileFromDev(final int channel,final List<String> list){
		// do noting
		return false;
	}

	@Override
    public boolean deleteFileFromDev(final int channel, final String fileNames) {
        
        // fileNames is forwarded as one string to NativeDeleteFile; this overload does no
        // splitting or joining of names.
        submit(new DevApiRunnable(DevResult.DevCmd.deleteFileFromDev) {

            @Override
            public void doRequest() {
                session.NativeDeleteFile(channel, fileNames);
            }

        });
        
        return true;
    }

	@Override
    public boolean getDevCapability(final int channel) {
		// Asks the device for its capability on the channel; true reports the hand-off, not a
		// received answer.
		submit(new DevApiRunnable(DevResult.DevCmd.getDevCapability) {

			@Override
			public void doRequest() {
				session.NativeGetCapability(channel);
			}

		});
		
		return true;
    }
	 
	/**
	 * Sends nothing; on this connection the NativeGetDevInfo call is issued by getDevParamInfo
	 * instead.
	 */
	@Override
	public boolean getDevInfo(final int channel){
		// do noting
		return false;
	}

	@Override
	public boolean getDevTemperature(final int channel){
		// Requests the temperature reading for the channel via NativeGetTemperature.
		submit(new DevApiRunnable(DevResult.DevCmd.getDevTemperature) {

			@Override
			public void doRequest() {
				session.NativeGetTemperature(channel);
			}
		});
		return true;
	}

	@Override
	public boolean setDevTemperature(final int channel,final int on_off,final int type,final double degree,final double threshold){
		// All five values, including degree and threshold as doubles, reach NativeSetTemperature
		// unchanged; no range checks are made here.
		submit(new DevApiRunnable(DevResult.DevCmd.setDevTemperature) {

			@Override
			public void doRequest() {
				session.NativeSetTemperature(channel,on_off,type,degree,threshold);
			}
		});
		return true;
	}
	@Override
	public boolean setDevSwitch(final int channel,final int on_off){
		// do noting
		return false;
	}

	@Override
	public boolean setDevMicSwitch(final int channel,final int on_off){
		// do noting
		return false;
	}

	@Override
	public boolean setDevLedSwitch(final int channel,final int on_off){
		// do noting
		return false;
	}

	@Override
	public boolean setDevNightSwitch(final int channel,final int once,final int way){
		// do noting
		return false;
	}

	@Override
	public boolean setDevNtscPal(final int channel,final int ntscPal){
		// do noting
		return false;
	}

	@Override
	public boolean getDevNightSwitch(final int channel){
		// do noting
		return false;
	}

	@Override
	public boolean getDevParamInfo(final int channel){
		// The runnable's tag is getDevParamInfo even though the native call made is
		// NativeGetDevInfo.
		submit(new DevApiRunnable(DevResult.DevCmd.getDevParamInfo) {

			@Override
			public void doRequest() {
				session.NativeGetDevInfo(channel);
			}
		});
		return true;
	}

	/**
	 * The multi-field motion form, with level, two sensitivities and region flags, sends nothing;
	 * only the two-argument overload below reaches the device.
	 */
	@Override
	public boolean setMotionDetect(final int channel,final int onoff,final int level,final int sensitivity,final int sensitibity_v2,final boolean[] reginos){
		// do noting
		return false;
	}

	@Override
	public boolean setMotionDetect(final int channel, final int detectLevel) {
		// Only a single detectLevel is sent for motion detection on this connection.
		submit(new DevApiRunnable(DevResult.DevCmd.setMotionDetect) {

			@Override
			public void doRequest() {
				session.NativeSetMotionDetect(channel, detectLevel);
			}
		});
		return true;
	}

	@Override
	public boolean getMotionDetect(final int channel){
		// do noting
		return false;
	}

	/**
	 * The enable-plus-level PIR form sends nothing; the two-argument overload below is the working
	 * one.
	 */
	@Override
	public boolean setPirDetect(final int channle,final int enable,final int level){
		// do noting
		return false;
	}

	@Override
	public boolean setPirDetect(final int channle, final int detectLevel) {
		// Forwards the PIR detectLevel for the channel to NativeSetPirDetect.
		submit(new DevApiRunnable(DevResult.DevCmd.setPirDetect) {

			@Override
			public void doRequest() {
				session.NativeSetPirDetect(channle, detectLevel);
			}
		});
		return true;
	}

	@Override
	public boolean getPirDetect(final int channel){
		// do noting
		return false;
	}
    
    
	/**
	 * The switch-plus-level audio form sends nothing and returns false.
	 */
	@Override
	public boolean setAudioDetect(final int channel, final int aSwitch, final int level) {
		// do noting
		return false;
	}
    
	@Override
	public boolean setAudioDetect(final int channel, final int audioLevel) {
		// Sends a single audioLevel to NativeSetAudioDetect.
		submit(new DevApiRunnable(DevResult.DevCmd.setAudioDetect) {
            
            @Override
            public void doRequest() {
                session.NativeSetAudioDetect(channel, audioLevel);
            }
        });
		return true;
	}
    
	@Override
	public boolean getAudioDetect(final int channel) {
		// do noting
		return false;
	}
	
	@Override
	public boolean setDevRecord(final int channel,final int type){
		// type is passed unchanged to NativeSetRecord; no validation of its value is done here.
		submit(new DevApiRunnable(DevResult.DevCmd.setDevRecord) {

			@Override
			public void doRequest() {
				session.NativeSetRecord(channel, type);
			}
		});
		return true;
	}

	/**
	 * The WBGT, humidity and temperature combined setters and getters from here down send nothing
	 * and return false.
	 */
	@Override
	public boolean setDevWbgt(final int channel, final int alarmEnable, final double temp, final double wbgtRepeat) {
		// do noting
		return false;
	}

	@Override
	public boolean getDevWbgt(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean getTempHumWbgt(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean setTempHumWbgt(final int channel, final TempInfo temp, final HumInfo humidity, final WbgtInfo wbgt) {
		// do noting
		return false;
	}

	/**
	 * The time-range and refresh list queries that follow take string times but send nothing and
	 * return false.
	 */
	@Override
	public boolean getAllAlarmList(final String startTime, final String endTime) {
		// do noting
		return false;
	}

	@Override
	public boolean getAllRecordList(final String startTime, final String endTime) {
		// do noting
		return false;
	}

	@Override
	public boolean getRefreshOldestTime() {
		// do noting
		return false;
	}

	@Override
	public boolean getRefreshRecordList(final String startTime) {
		// do noting
		return false;
	}

	@Override
	public boolean getRefreshAlarmRecordList(final String startTime) {
		// do noting
		return false;
	}

	/****************************************device apis****************************************/
	
	@Override
	public boolean setVideoMode(final int channel,final int videoMode){
		// Forwards the channel and videoMode to NativeSetVideoMode.
		submit(new DevApiRunnable(DevResult.DevCmd.setVideoMode) {

			@Override
			public void doRequest() {
				session.NativeSetVideoMode(channel,videoMode);
			}
		});
		return true;
	}
	
	/**
	 * Sends nothing; the begin and end times and the weekChoice flags are not read.
	 */
	@Override
	public boolean setLightTimeInfo(final int channel, final int beginHour, final int beginMin, final int endHour, final int endMin, final boolean[] weekChoice){
		// do noting
		return false;
	}
	
	@Override
	public boolean getLightTimeInfo(final int channel){
		// do noting
		return false;
	}
	
	@Override
	public boolean getDevWifiInfo(final int channel){
		// The tag is getWifiInfo rather than the method name, so code matching on the DevCmd must
		// look for that value.
		submit(new DevApiRunnable(DevResult.DevCmd.getWifiInfo) {

			@Override
			public void doRequest() {
				session.NativeGetDevWifiInfo(channel);
			}
		});
		return true;
	}

	@Override
	public boolean setDevWifiInfo(final int channel, final String ssid, final String password, final int mode, final int wifiType) {
		// ssid, password, mode and wifiType go unchanged to NativeSetDevWifiInfo under the
		// setWifiInfo tag; no null or length checks are made here.
		submit(new DevApiRunnable(DevResult.DevCmd.setWifiInfo) {

			@Override
			public void doRequest() {
				session.NativeSetDevWifiInfo(channel, ssid, password, mode, wifiType);
			}
		});
		return true;
	}

	@Override
	public boolean getDevWifiList(final int channel){
		// do noting
		return false;
	}

	@Override
	public boolean getDevSdInfo(final int channel){
        // Requests SD card details through NativeGetDevSdCardInfo.
        submit(new DevApiRunnable(DevResult.DevCmd.getDevSdInfo) {
            @Override
            public void doRequest() {
                session.NativeGetDevSdCardInfo(channel);
            }
        });
        return true;
	}

	@Override
	public boolean formatDevSdCard(final int channel){
        // A true return means only that the format request was submitted, not that the card was
        // formatted.
        submit(new DevApiRunnable(DevResult.DevCmd.formatDevSdCard) {
            @Override
            public void doRequest() {
                session.NativeFormatSdCard(channel);
            }
        });
        return true;
	}

	@Override
	public boolean setUpdate(final int channel, final String downUrl, final int reDownCount){
		// downUrl and reDownCount are forwarded unchanged to NativeSetUpdate; cancelUpdate below
		// sends nothing, so a started update cannot be cancelled through this class.
		submit(new DevApiRunnable(DevResult.DevCmd.setUpdate) {
			@Override
			public void doRequest() {
				session.NativeSetUpdate(channel,downUrl,reDownCount);
			}
		});
		return true;
	}

	@Override
    public boolean startDevRing(final int channel) {
        // do noting
        return false;
    }

    @Override
    public boolean stopDevRing(final int channel) {
        // do noting
        return false;
    }

    @Override
    public boolean getDevRing(final int channel) {
        // do noting
        return false;
    }

    @Override
    public boolean setDevRing(final int channel, final int ring) {
        // do noting
        return false;
    }

    @Override
    public boolean cancelUpdate(final int channel, final String downUrl, final int reDownCount) {
        // do noting
        return false;
    }

    @Override
    public boolean getDevSwitch(final int channel) {
    	// do noting
        return false;
    }

    @Override
    public boolean getDevTimeInfo(final int channel){
        // Tagged getTimeInfo and sent through NativeGetTimeInfo.
        submit(new DevApiRunnable(DevResult.DevCmd.getTimeInfo) {
            @Override
            public void doRequest() {
                session.NativeGetTimeInfo(channel);
            }
        });
        return true;
    }

	@Override
    public boolean resetDevTime(final int channel, final long curTime, final DevTimeInfo timeInfo) {
        // curTime is a primitive captured at call time, but timeInfo's fields are read only when
        // the runnable runs, so timeInfo must be non-null and any changes made before then are
        // what get sent.
        submit(new DevApiRunnable(DevResult.DevCmd.resetDevTime) {
            @Override
            public void doRequest() {
            	// Converts milliseconds to whole seconds, e.g. 1234567890123 becomes 1234567890;
            	// the int holds at most 2147483647 seconds, and larger values wrap.
            	int utcTime = (int) (curTime / 1000L);
            	// The zone value comes from TimeZoneUtil for the same curTime instant, so the
            	// seconds and the zone describe one moment.
            	int timeZone = TimeZoneUtil.getTimeZone(curTime);
                session.NativeResetDevTime(channel, utcTime, timeInfo.NtpOpen, timeInfo.EuroTime, timeInfo.NtpRefTime, timeZone, timeInfo.NtpServer, timeInfo.NtpPort);
            }
        });
        return true;
    }

	/**
	 * Stream password, battery, signal and record-duration methods from here send nothing and
	 * return false.
	 */
	@Override
	public boolean modifyStreamPsw(final int channel, final String oldPassword, final String newPassword){
		// do noting
		return false;
	}

	@Override
    public boolean setStreamPsw(final int channel, final String password) {
		// do noting
        return false;
    }
    
	@Override
    public boolean getStreamPsw(final int channel) {
		// do noting
        return false;
    }
    
	@Override
    public boolean getBatteryLevel(final int channel) {
		// do noting
        return false;
    }
    
	@Override
    public boolean getNetlinkSignal(final int channel) {
		// do noting
        return false;
    }

	@Override
    public boolean getDevRecordDuration(final int channel) {
		// do noting
        return false;
    }

	@Override
    public boolean setDevRecordDuration(final int channel, final int duration) {
		// do noting
        return false;
    }

	/**
	 * Unlike the other getters it takes no channel, and it returns false without sending anything.
	 */
	@Override
	public boolean getHumidity() {
		return false;
	}

	@Override
	public boolean setHumidity(int channel, int alarmEnale, int Type,double thredValue, double repeat){
		// do noting
		return false;
	}
	@Override
	public boolean checkDoorCamStatus(int channel) {
		// do noting
		return false;
	}

	/**
	 * The feeder bowl, feed plan and manual-feed methods send nothing; the autoPlan list and grams
	 * are not read.
	 */
	@Override
	public boolean setBowlSetting(final int channel, final boolean enable, final int seconds) {
		// do noting
		return false;
	}

	@Override
	public boolean setAutoFeedPlan(final int channel, final List<AutoFeedPlan> autoPlan) {
		// do noting
		return false;
	}

	@Override
	public boolean getAutoFeedPlan(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean setManualFeed(final int channel, final int grams) {
		// do noting
		return false;
	}

	@Override
	public boolean getManualFeed(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean getBowlSetting(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean getSocketStatus(final int channel) {
		// do noting
		return false;
	}

	/**
	 * Doorbell ring and LED reminders send nothing and return false.
	 */
	@Override
	public boolean setDoorbellRingRemind(final int channel, final int enable) {
		// do noting
		return false;
	}

	@Override
	public boolean setDoorbellLedRemind(final int channel, final int enable) {
		// do noting
		return false;
	}

	/**
	 * The weight, calibration and remaining-feed methods to the end of the class send nothing and
	 * return false.
	 */
	@Override
	public boolean setDeductWeight(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean setFeedCalibration(final int channel) {
		// do noting
		return false;
	}

	@Override
	public boolean getFeedRemain(final int channel) {
		// do noting
		return false;
	}

}
