package com.obravia.platform.device.result;

import com.google.gson.Gson;

/**
 * 设备请求结果基类
 * 
 */
public class DevResult {

	protected Gson gson;
	protected DevCmd platCmd;
	protected int channel;
	protected int responseCode;
	protected String mJson;
	protected int eventType;//返回的协议

	/**
	 * Each subclass passes exactly one of these to the constructor, and getDevCmd() returns it.
	 */
	public enum DevCmd {
		connect, 		   		 //连接
		closeConnect,		     //关闭连接
		release,		         //关闭设备绑定
		startVideo,              //开启实时视频
		startNvrVideo,           //开启NVR实时视频
		stopVideo,               //关闭实时视频
		stopNvrVideo,            //关闭NVR实时视频
		startAudio,              //开启音频
		stopAudio,               //关闭音频
		startTalk,               //开启音频对讲
		sendSpeakFile,           //发送语音文件
		sendTalkData,		     //发送音频数据 
		stopTalk,                //停止音频对讲
		startRecPlay,            //SD卡回看
		getStreamQuailty,        //获取流清晰度
		setStreamQuality,        //设置流清晰度
		ptz,                     //云台
		getDevCapability,        //获取设备能力
		getDevTemperature,       //获取设备温度
		setDevTemperature,       //设置设备温度
		modifyStreamPsw,         //修改流加密密码
		setStreamPsw,            //开启视频流加密
		getStreamPsw,		     //获取视频流加密配置	
		setClientType,		     //设置客户端类型
		upload,		             //更新文件
		download,		         //下载文件
		cancelDownloadFile,      //取消下载文件
		getFileForMonth,		 //获取当月有文件的天数
		getFileForDay,           //获取当天的录像文件列表
		deleteFileFromDev,		 //删除设备存储文件
		getDevParamInfo,	     //获取设备参数信息
		setDevRecord,		     //设置设备录像
		setVideoMode,		     //设置视频模式
		getTimeInfo,		     //获取时间信息
		resetDevTime,		     //设置时间信息
		setWifiInfo,		     //设置WiFi信息
		getWifiInfo,		     //获取WiFi信息
		getDevSdInfo,		     //获取设备SD卡信息
		formatDevSdCard,	     //格式化设备SD卡
		getMotionDetect,	     //获取移动侦测
		setMotionDetect,	     //设置移动侦测
		setPirDetect,		     //设置人体感应
		getAudioDetect,		     //获取声音侦测
		setAudioDetect,		     //设置声音侦测
		setUpdate,		         //升级
		cancelUpdate,		     //取消升级
		getDevSwitch,	         //获取设备开关机
		getAlarm,		         //获取设备报警
		getDevInfo,		         //获取设备信息
		setLightSwitch,		     //设置灯光开关
		startDevRing,	         //开始设备铃声
		stopDevRing,		     //停止设备铃声
		getDevRing,		         //获取设备铃声
		setDevRing,			     //设置设备铃声
		getLightTime,		     //获取灯光时间
		setLightTime,		     //设置灯光时间
		devReset,	             //重置某个设备
		getLightState,		     //获取灯光当前当前状态(未开启定时和定时时开启了)
		setDevSwitch,		     //设置设备开关机
		setDevMicSwitch,	     //设置设备MIC开关
		setDevLedSwitch,		 //设置设备的指示灯
		setDevNightSwitch,   	 //设置设备的红外开关
		getDevNightSwitch,	     //获取设备的红外开关
		setDevNtscPal,		     //设置视频格式制式	
		getDevWifiList,		     //获取设备Wifi 列表
		setLightTimeInfo,		 //设置夜灯时间
		getLightTimeInfo,		 //获取夜灯时间
		getDevChnNum,		     //获取设备通道数
		createRecPlayChn,	  	 //启动录像回放
		closeRecPlayChn,		 //关闭录像回放
		recStreamCtrl,		     //录像控制(暂停,播放，快进)
		getNvrRecFile,		     //获取录像文件
		getDevRecordDuration,	 //获取设备录像时间(仅室内IPC用)
		setDevRecordDuration,	 //设置设备录像时间
		getBatteryLevel,		 //获取电池电量等级
		getNetlinkSignal,		 //获取设备网络信号质量
		checkDoorCamStatus,	     //获取门铃工作状态
		setHumidity,		     //设置湿度阀值(wbgt)
		getHumidity,		     //获取湿度阀值
		setDevWbgt,			     //设置设备wbgt报警开关
		getDevWbgt,			     //获取设备wbgt报警开关
		getTempHumWbgt,  		 //获取温度 湿度 wbgt
		setTempHumWbgt,	         //设置温度 湿度 wbgt
		getAllRecordList,        //获取记录列表（type：录像类型:0全部,1普通录像,2报警录像,长度）
		getAllAlarmList,	     //获取报警记录列表（长度）
		getRefreshRecordList,    //刷新记录列表
		getRefreshAlarmRecordList, //刷新报警记录列表
		setLocalStoreCfg,       // 设置本地录像存储保存时间及录像文件的配额
		setLocalStoreStop,       // 设置本地录像存储保存时间停止存储
		getRefreshOldestTime,		// 刷新最近的事件
		setManualFeed,				// 设置手动喂食
		getManualFeed,				// 获取手动喂食状态
		getFeedRemain,				// 获取剩余饲料
		setAutoFeedPlan, 			// 设置自动喂食计划
		getAutoFeedPlan,			// 获取自动喂食计划
		setBowlSetting,				// 设置喂食碗
		getBowlSetting,				// 获取喂食碗状况
		setDeductWeight,
		setFeedCalibration,
		setBowlSwitch,				// 喂食碗放入取走的播放提示音开关同步接口
		setDoorbellRingRemind,		// 门铃按下铃声指示灯闪烁提示间隔控制接口 
    	setDoorbellLedRemind,		// 门铃LED指示灯O6和O7闪烁提示间隔控制接口 
	}

	/**
	 * All fields and gson are assigned before parserJson runs, so an override can read channel,
	 * responseCode (retVal), eventType (proType) and gson.
	 */
	public DevResult(int channel, DevCmd platCmd, int proType, int retVal, String respJson) {
		this.channel = channel;
		this.platCmd = platCmd;
		this.responseCode = retVal;
		this.eventType = proType;
		mJson = respJson;
		gson = new Gson();
		// Runs inside the constructor, before subclass field initializers and constructor bodies.
		// A subclass field with an explicit initializer would overwrite what parserJson set, and
		// subclass constructor arguments are not stored yet.
		parserJson(respJson);

	}

	/**
	 * Holds retVal unless a subclass rewrites it, as GetDevChnNumResult does.
	 */
	public int getResponseCode() {
		return this.responseCode;
	}

	public DevCmd getDevCmd() {
		return this.platCmd;
	}
	
	public int getChannel(){
		return this.channel;
	}

	/**
	 * Does nothing by default; fields a subclass adds keep Java defaults unless its own override
	 * sets them.
	 */
	protected void parserJson(String respJson) {

	}

	@Override
	public String toString() {
		return "DevResult [platCmd=" + platCmd + ", responseCode="
				+ responseCode + ", mJson=" + mJson + ", eventType="
				+ eventType + "]";
	}
}
