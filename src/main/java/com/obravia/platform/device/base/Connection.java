/*
 * Base for a device connection: it declares the device operations as abstract methods and runs
 * queued commands one at a time on a worker thread that it starts in its constructor. Commands
 * arrive as DevApiRunnable tasks through submit, which drops or prunes conflicting queued tasks,
 * appends the new one to devTasks and wakes the worker. run takes tasks from the tail of the
 * deque, so the newest queued task runs first. Both sides lock on the thread object. After
 * releaseTaskThread, submit refuses tasks, and run drains the queue, executing only stopTalk and
 * closeConnect, then exits.
 */
package com.obravia.platform.device.base;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.manager.ThreadManager;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.util.LogPrint;
import com.obravia.platform.device.util.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * 设备连接抽象类
 * */
public abstract class Connection implements Runnable{
	
	/**
	 * 连接类型:TUTK
	 * */
	public static final int TYPE_TUTK=0x01;
	
	/**
	 * 连接类型:P2P连接
	 * */
	public static final int TYPE_P2P=0x02;
	
	/**
	 * 连接类型:设备TCP连接
	 * */
	public static final int TYPE_TCP=0x03;
	
	/**
	 * 打印日志工具
	 * */
	protected static LogPrint logPrint;
	
	/**
	 * 主线程handler
	 * */
	protected static Handler handler=new Handler(Looper.getMainLooper());
	
	/**
	 * 码流数据类型
	 * */
	protected int STREAM_DATA=0;
	
	/**
	 * 录制数据类型
	 * */
	protected int REC_DATA=1;
	
	/**
	 * 请求码流时设置的码流类型
	 * */
	protected int streamType=1;
	
	/**
	 * 设备唯一标识
	 * */
	protected String deviceID;
	
	/**
	 * 是否在线
	 * */
	protected boolean isPlatDevOnline;
	
	/**
	 * 是否开启码流
	 * */
	protected boolean isStartVideo;
	
	/**
	 * 线程池管理
	 * */
	protected ThreadManager.ThreadPoolProxy manager=ThreadManager.getLongPool();
	
	/**
	 * 线程使用
	 * */
	private Thread thread;
	
	/**
	 * 存储有序的命令
	 * */
	// Concurrent, so the log lines can print it from either thread outside the lock.
	protected ConcurrentLinkedDeque<DevApiRunnable> devTasks=new ConcurrentLinkedDeque<DevApiRunnable>();
	
	/**
	 * 设备连接线程是否启动
	 * */
	protected boolean isThreadStart=true;
	
	/**
	 * 当前执行命令
	 * */
	private DevResult.DevCmd currRunCmd;
	
	public Connection(){
		// The worker thread doubles as the lock and wait monitor for devTasks in submit and run.
		thread=new Thread(this);
		// The worker starts here, so it is running as soon as the object exists; with no task
		// queued it wakes at least every 5 seconds from the wait in run.
		thread.start();
	}
	
	/**
	 * 设置当前连接的设备在线状态
	 * */
	public void setPlatDevOnline(boolean isPlatDevOnline) {
		this.isPlatDevOnline = isPlatDevOnline;
	}

	/**
	 * 添加一个连接事件触发监听器
	 * */
	public abstract void addOnEventCallbackListener(OnDevEventCallback onEventCallback);
	
	/**
	 * 移除一个连接事件触发监听器
	 * */
	public abstract void removeOnEventCallbackListener(OnDevEventCallback onEventCallback);
	
	/**
	 * 初始化当前连接
	 * */
	public abstract void init();
	
	/**
	 * 是否已连接
	 * */
	public abstract boolean isConnected();
	
	/**
	 * 设置当前连接状态
	 * */
	public abstract void setConnectStatus(int status);
	
	/**
	 * 校验设备是否是猫眼设备
	 * */
	public abstract boolean checkDoorCamStatus(int msTimeOut);
	
	/**
	 * 设置视频图像模式
	 * */
	public abstract boolean setVideoMode(int msTimeOut, int param);
	
	/**
	 * 设置客户端类型
	 * */
	public abstract boolean setClientType(int msTimeOut, int clientType);
	
	/**
	 * 用户使用视频密码方式连接设备并请求音视频数据包
	 * */
	public abstract boolean startVideo(int chnNum, String videoPsw, int waitTime, int speakMode, IVideoPlay video);
	
	/**
	 * 多通道开启视频
	 * */
	public abstract boolean startVideo(int chnNum[], int mask, int group, IVideoPlay videoPlay);
	
	/**
	 * 开启视频
	 * */
	public abstract boolean startVideo(int chnNum, int channelMask, String videoPsw, int speakMode, int group, IVideoPlay video);
	
	/**
	 * 设置设备麦克风开关
	 * */
	public abstract boolean setDevMicSwitch(int chnNum, int status);
	
	/**
	 * 停止视频播放
	 * */
	public abstract boolean stopVideo(int chnNum, IVideoPlay video);
	
	/**
	 * 停止视频播放
	 * */
	public abstract boolean stopVideo(int chnNum, int channelMask, IVideoPlay video);
	
	public abstract void removeIVideoPlay(IVideoPlay video);
	
	/**
	 * 多通道停止视频播放
	 * */
	public abstract boolean stopVideo(int chnNum[]);
	
	/**
	 * 获取设备参数信息
	 * */
	public abstract boolean getDevParamInfo(int chnNum);
	
	/**
	 * 设置灯开关
	 * */
	public abstract boolean setLightSwitch(int chnNum, int dev_mode);
	
	/**
	 * 校准设备时间
	 * */
	public abstract boolean resetDevTime(int chnNum, long time, DevTimeInfo devTimeInfo);
	
	/**
	 * 获取设备时间信息
	 * */
	public abstract boolean getDevTimeInfo(int chnNum);
	
	/**
	 * 开始音频对讲
	 * */
	public abstract boolean startTalk(int chnNum);
	
	/**
	 * 停止音频对讲
	 * */
	public abstract boolean stopTalk(int chnNum);
	
	/**
	 * 连接
	 * */
	public abstract boolean connect(int chnNum);
	
	/**
	 * 创建一个设备通道
	 * */
	public abstract int createDevChn(int chnNum);
	
	/**
	 * 设置夜视
	 * */
	public abstract boolean setDevNightSwitch(int chnNum, int status, int mode);
	
	/**
	 * 获取夜视
	 * */
	public abstract boolean getDevNightSwitch(int chnNum);
	
	/**
	 * 获取当前设备网络状态
	 * */
	public abstract boolean getNetlinkSignal(int chnNum);
	
	/**
	 * 获取码流质量
	 * */
	public abstract boolean getStreamQuailty(int chnNum);
	
	/**
	 * 设置码流质量
	 * */
	public abstract boolean setStreamQuality(int chnNum, int quality);
	
	/**
	 * 获取设备电量
	 * */
	public abstract boolean getBatteryLevel(int chnNum);
	
	/**
	 * 获取设备能力信息
	 * */
	public abstract boolean getDevCapability(int chnNum);
	
	/**
	 * 开启音频
	 * */
	public abstract boolean startAudio(int chnNum);
	
	/**
	 * 停止音频
	 * */
	public abstract boolean stopAudio(int chnNum);
	
	/**
	 * 发送对讲数据
	 * */
	public abstract boolean sendTalkData(int chnNum, byte[] talkData, int len);
	
	/**
	 * sendTalkData同步方法
	 * */
	public abstract boolean sendTalkDataSyn(int chnNum, byte[] talkData, int len);
	
	/**
	 * 设置设备升级
	 * */
	public abstract boolean setUpdate(int chnNum, String version, int timeOut);
	
	/**
	 * 设备复位
	 * */
	public abstract boolean devReset(int chnNum);
	
	/**释放连接
	 * */
	public abstract void release();
	
	/**
	 * 取消设备升级
	 * */
	public abstract boolean cancelUpdate(int chnNum, String version, int timeOut);
	
	/**
	 * 获取设备版本信息
	 * */
	public abstract boolean getDevInfo(int chnNum);
	
	/**
	 * 获取设备WIFI信息
	 * */
	public abstract boolean getDevWifiInfo(int chnNum);
	
	/**
	 * 设置设备WIFI信息
	 * */
	public abstract boolean setDevWifiInfo(int chnNum, String wifiName,
			String wifiPassword, int mode,int chnMask);
	
	/**
	 * 获取设备SD卡信息
	 * */
	public abstract boolean getDevSdInfo(int chnNum);
	
	/**
	 * 格式化SD卡
	 * */
	public abstract boolean formatDevSdCard(int chnNum);
	
	/**
	 * 设置设备录像
	 * */
	public abstract boolean setDevRecord(int chnNum, int status);
	
	/**
	 * 获取设备录像时长
	 * */
	public abstract boolean getDevRecordDuration(int chnNum);
	
	/**
	 * 设置设备录像时长
	 * */
	public abstract boolean setDevRecordDuration(int chnNum, int status);
	
	/**
	 * 获取设备WiFi列表
	 * */
	public abstract boolean getDevWifiList(int chnNum);
	
	/**
	 * 设置本地存储配置
	 * */
	public abstract boolean setLocalStoreCfg(int storeType, int rec_enable, int rec_video, int rec_audio);
	
	/**
	 * 刷新最早记录时间
	 * */
	public abstract boolean getRefreshOldestTime();
	
	/**
	 * 停止本地存储
	 * */
	public abstract boolean setLocalStoreStop(int chnNum);
	
	/**
	 * 刷新录像列表
	 * */
	public abstract boolean getRefreshRecordList(String userId);
	
	/**
	 * 刷新告警录像列表
	 * */
	public abstract boolean getRefreshAlarmRecordList(String userId);
	
	/**
	 * 获取指定日期的全部录像文件
	 * */
	public abstract boolean getAllRecordList(String userId, String date);
	
	/**
	 * 获取指定日期的全部告警文件
	 * */
	public abstract boolean getAllAlarmList(String userId, String date);
	
	/**
	 * 开始回放
	 * */
	public abstract boolean startRecPlay(String fileName, IVideoPlay videoPlay);
	
	/**
	 * 回放码流控制
	 * */
	public abstract boolean recStreamCtrl(int nVideoChn, int nCommand, int nRecType);
	
	/**
	 * 暂停或恢复接收码流
	 * */
	public abstract boolean pasueRecvStream(int chnNum, boolean pause);
	
	/**
	 * 获取设备通道数
	 * */
	public abstract boolean getDevChnNum();
	
	/**
	 * NVR开始对一个通道的码流传输
	 * */
	public abstract boolean startNvrVideo(int chnNum, int nvrChnNum, int videoPsw, IVideoPlay videoPlay);
	
	/**
	 * NVR停止对一个通道的码流传输
	 * */
	public abstract boolean stopNvrVideo(int chnNum, IVideoPlay videoPlay);
	
	/**
	 * 根据月份获取文件
	 * */
	public abstract boolean getFileForMonth(int chnNum);
	
	/**
	 * 根据天获取文件
	 * */
	public abstract boolean getFileForDay(int chnNum, int fileType, String startTime, int currPage, String prefix, int maxLine);
	
	/**
	 * 不分页
	 * */
	public abstract boolean getFileForDay(int chnNum, int fileType, String startTime);

	/**
	 * 删除设备文件接口
	 * */
	public abstract boolean deleteFileFromDev(int chnNum, String fileName);
	
	/**
	 * 批量删除文件
	 * */
	public abstract boolean deleteFileFromDev(int chnNum, List<String> fileNames);
	
	/**
	 * 下载文件
	 * */
	public abstract boolean startDownloadFile(int chnNum, String sourcePath,String destPath);
	
	/**
	 * 取消下载
	 * */
	public abstract boolean cancelDownloadFile(int chnNum);
	
	/**
	 * 请求余粮信息
	 * */
	@Deprecated
	public abstract boolean getFeedRemain(int chnNum);
	
	/**
	 * 手动喂食
	 * */
	public abstract boolean setManualFeed(int chnNum, int feedAmount);
	
	/**
	 * 获取手动喂食
	 * */
	public abstract boolean getManualFeed(int chnNum);
	
	/**
	 * 请求餐盘的信息
	 * */
	public abstract boolean getBowlSetting(int chnNum);
	
	/**
	 * 喂食校准
	 * */
	public abstract  boolean setFeedCalibration(int chnNum);
	
	/**
	 * 设置餐盘扣重
	 * */
	public abstract boolean setDeductWeight(int chnNum);
	
	/**
	 * 设置餐盘
	 * */
	public abstract boolean setBowlSetting(int chnNum, boolean value, int dictSize);
	
	/**
	 * 请求自动喂食计划的设置
	 * */
	public abstract boolean getAutoFeedPlan(int chnNum);
	
	/**
	 * 设置自动喂食计划
	 * */
	public abstract boolean setAutoFeedPlan(int chnNum, List<AutoFeedPlan> feedPlanList);
	
	/**
	 * 设置餐盘开关
	 * */
	public abstract boolean setBowlSwitch(int chnNum, boolean flag);
	
	/**
	 * 设置推送开关
	 * */
	public abstract void setPushEnable(boolean enable);
	
	/**
	 * 获取插座状态
	 * */
	public abstract boolean getSocketStatus(int chnNum);
	
	/**
	 * 请求温湿度的内容
	 * */
	public abstract boolean getTempHumWbgt(int chnNum);
	
	/**
	 * 设置温湿度
	 * */
	public abstract boolean setTempHumWbgt(int chnNum, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo);
	
	/**
	 * 获取温度设置
	 * */
	public abstract boolean getDevTemperature(int chnNum);
	
	/**
	 * 设置温度
	 * */
	public abstract boolean setDevTemperature(int chnNum, int temp, int type, double highTemp, double lowTemp);
	
	/**
	 * 请求设备的湿度信息
	 * */
	public abstract boolean getHumidity();
	
	/**
	 * 设置湿度
	 * */
	public abstract boolean setHumidity(int chnNum,int hum, int type, double highHum, double lowHum);
	
	/**
	 * 请求设备wbgt信息
	 * */
	public abstract boolean getDevWbgt( int chnNum);
	
	/**
	 * 设置wbgt
	 * */
	public abstract boolean setDevWbgt(int chnNum,int wbgt,double highWbgt, double lowWbgt);
	
	/**
	 * 设置云台转动
	 * */
	public abstract boolean ptz(int chnNum, int ptzType);
	
	/**
	 * 设置移动侦测
	 * */
	public abstract boolean setMotionDetect(int chnNum, int sensitivity);
	
	/**
	 * 设置移动侦测
	 * */
	public abstract boolean setMotionDetect(int chnNum, int startHour, int startMinute, int endHour, int endMinute, boolean[] weeks);
	
	/**
	 * 获取移动侦测
	 * */
	public abstract boolean getMotionDetect(int chnNum);
	
	/**
	 * 设置声音侦测
	 * */
	public abstract boolean setAudioDetect(int chnNum, int sensitivity);
	
	/**
	 * 设置声音侦测
	 * */
	public abstract boolean setAudioDetect(int chnNum, int enable, int alarm_status);
	
	/**
	 * 获取声音侦测
	 * */
	public abstract boolean getAudioDetect(int chnNum);
	
	/**
	 * 设置PIR侦测
	 * */
	public abstract boolean setPirDetect(int chnNum, int sensitivity);
	
	/**
	 * 设置PIR侦测
	 * */
	public abstract boolean setPirDetect(int chnNum, int enable, int alarm_status);
	
	/**
	 * 获取PIR侦测
	 * */
	public abstract boolean getPirDetect(int chnNum);
	
	/**
	 * 设置码流密码
	 * */
	public abstract boolean setStreamPsw(int chnNum, String password);
	
	/**
	 * 修改码流密码
	 * */
	public abstract boolean modifyStreamPsw(int chnNum,String passwordOld,String passwordNew);
	
	/**
	 * 获取码流密码
	 * */
	public abstract boolean getStreamPsw(int chnNum);
	
	/**
	 * 获取亮灯时间段
	 * */
	public abstract boolean getLightTime(int chnNum);
	
	/**
	 * 设置亮灯时间段
	 * */
	public abstract boolean setLightTime(int chnNum, int startTime, int endTime);
	
	/**
	 * 获取设备开关状态
	 * */
	public abstract boolean getDevSwitch(int chnNum);
	
	/**
	 * 设置设备开关
	 * */
	public abstract boolean setDevSwitch(int chnNum, int type);
	
	/**
	 * 设置设备指示灯开关
	 * */
	public abstract boolean setDevLedSwitch(int chnNum, int status);
	
	/**
	 * 开始播放铃声
	 * */
	public abstract boolean startDevRing(int chnNum);
	
	/**
	 * 停止播放铃声
	 * */
	public abstract boolean stopDevRing(int chnNum);
	
	/**
	 * 保存设备铃声信息
	 * */
	public abstract boolean setDevRing(int chnNum, int ringId);
	
	/**
	 * 获取保存的在设备上的铃声信息
	 * */
	public abstract boolean getDevRing(int chnNum);
	
	/**
	 * 发送语音对讲文件
	 * */
	public abstract boolean sendSpeakFile(int chnNum, String filePath);
	
	/**
	 * 发送语音对讲文件
	 * */
	public abstract boolean sendSpeakFile(int chnNum, String filePath, int pos);
	
	/**
	 * 开启音频
	 * */
	public abstract boolean startAudio(int chnNum, String filePath);
	
	/**
	 * 停止音频
	 * */
	public abstract boolean stopAudio(int chnNum, String filePath);
	
	/**
	 * 开启铃声提醒
	 * */
	public abstract boolean setDoorbellRingRemind(int chnNum, int flag);
	
	/**
	 * 开启指示灯提醒
	 * */
	public abstract boolean setDoorbellLedRemind(int chnNum, int flag);
	
	/**
	 * 设置视频制式
	 * */
	public abstract boolean setDevNtscPal(int chnNum, int type);
	
	/**
	 * 设置开关灯的时间段
	 * */
	public abstract boolean setLightTimeInfo(int chnNum, int startHour, int startMinute, int endHour, int endMinute, boolean[] lightWeeks);
	
	/**
	 * 获取亮灯时间段
	 * */
	public abstract boolean getLightTimeInfo(int chnNum);
	
	/**
	 * 释放
	 * */
	public abstract boolean releaseVideoPlay(IVideoPlay videoPlay);
	
	/**
	 * 获取NVR录像文件
	 * */
	public abstract boolean getNvrRecFile(int devNum,int fileType,String startTime,String endTime);
	
	/**
	 * 提交命令
	 * */
	protected void submit(DevApiRunnable task) {
		// Runs on the caller's thread. The queue edits below happen under the thread lock, so they
		// cannot interleave with run taking a task.
		staticLogPrint("", deviceID + "::" + "addcmd start,cmd:" + task.cmd + ",currCmd=" + currRunCmd + "::----:all task:" + devTasks);
		// After releaseTaskThread the task is dropped without being queued. Interrupting again
		// cuts short a wait in run, so the worker reaches its exit check sooner.
		if (!isThreadStart) {
			thread.interrupt();
			LogUtil.d("conn", "isThreadStart=" + isThreadStart + ";--addCmd=" + task.cmd + ",currCmd=" + currRunCmd + "::---------:all task:" + devTasks + "::" + deviceID);
			return;
		}
		LogUtil.d("conn", "--addCmd=" + task.cmd + " will get thread lock,currCmd=" 
						+ currRunCmd + "::---------:all task:" + devTasks + "::" + deviceID);
		// The lock is the worker thread itself, the same monitor run waits on, which lets
		// notifyAll below wake it.
		synchronized (thread) {
			// 判断是否包含相同的命令
			LogUtil.d("conn", "--addCmd=" + task.cmd + ",currCmd=" 
									+ currRunCmd + "::---------:all task:" + devTasks + "::" + deviceID);
			// A new connect is dropped when a connect is already queued, unless connect is the
			// command running right now; in that case it is queued anyway to run after the current
			// attempt. Example: queue [getDevInfo, connect] with nothing running, so a new connect
			// is discarded.
			if (task.cmd == DevResult.DevCmd.connect && currRunCmd != DevResult.DevCmd.connect) {
				if (devTasks.size() > 0) {
					for (DevApiRunnable devApiRunnable : devTasks) {
						 if (devApiRunnable.cmd == DevResult.DevCmd.connect) {
							 // 已经含有未执行的connect命令,不再添加新的命令
							 staticLogPrint("", deviceID + "::" + "addcmd,REMOVE cmd1:" + task.cmd 
									 			+ ",currCmd=" + currRunCmd + "::----:all task:" + devTasks);
							 LogUtil.d("conn", "---------:" + deviceID + ",REMOVE cmd::" + devApiRunnable.cmd);
							 return;
						 }
					}
				}
			}
			// A stopVideo supersedes queued preview work: every queued stopVideo, startVideo,
			// startTalk and sendSpeakFile is removed before the new stopVideo is appended.
			// Example: [connect, startVideo, startTalk] becomes [connect, stopVideo].
			if (task.cmd == DevResult.DevCmd.stopVideo) {
				if (devTasks.size() > 0) {
					Iterator<DevApiRunnable> it = devTasks.iterator();
					while (it.hasNext()) {
						DevApiRunnable devApiRunnable = it.next();
						 // A queued startVideo is about to be removed and will never run, so
						 // isStartVideo is cleared. A startVideo already executing does not touch
						 // the flag here.
						 if (devApiRunnable.cmd == DevResult.DevCmd.startVideo) {
							 // 已经含有startVideo命令,目前执行的命令是停止视频命令,就删除加入部分预览相关的命令
							 isStartVideo = false;
						 }
						if (devApiRunnable.cmd == DevResult.DevCmd.stopVideo
								|| devApiRunnable.cmd == DevResult.DevCmd.startVideo
								|| devApiRunnable.cmd == DevResult.DevCmd.startTalk
								|| devApiRunnable.cmd == DevResult.DevCmd.sendSpeakFile) {
							// The deque's iterator supports remove, so entries are deleted in
							// place during the scan.
							it.remove();
							staticLogPrint("", deviceID + "::" + "addcmd,REMOVE cmd1:" + task.cmd 
									+ ",currCmd=" + currRunCmd + "::----:all task:" + devTasks);
							LogUtil.d("conn", "---------:" + deviceID + ",REMOVE cmd::" + devApiRunnable.cmd);
						}
					}
				}
			}
			// The reverse rule: a new startVideo cancels any queued stopVideo but leaves queued
			// startVideo, startTalk and sendSpeakFile tasks alone. Example: [stopVideo,
			// getDevInfo] becomes [getDevInfo, startVideo].
			if (task.cmd == DevResult.DevCmd.startVideo) {
				if (devTasks.size() > 0) {
					Iterator<DevApiRunnable> it = devTasks.iterator();
					while (it.hasNext()) {
						DevApiRunnable devApiRunnable = it.next();
						 if (devApiRunnable.cmd == DevResult.DevCmd.stopVideo) {
							 it.remove();
							 staticLogPrint("", deviceID + "::" + "addcmd,REMOVE cmd2:" + task.cmd 
										+ ",currCmd=" + currRunCmd + "::----:all task:" + devTasks);
							 LogUtil.d("conn", "---------:" + deviceID + ",REMOVE cmd::::" + devApiRunnable.cmd);
						 }
					}
				}
			}
			LogUtil.d("conn", "--addCmd***ADD=" + task.cmd + ",currCmd=" 
					+ currRunCmd + "::---------:all task:" + devTasks + "::" + deviceID);
			// Appended at the tail, which is also where run takes from, so this task is the next
			// to execute unless another submit lands first.
			devTasks.add(task);
			staticLogPrint("", deviceID + "::" + "addcmd end,cmd:" + task.cmd + ",currCmd=" + currRunCmd 
									+ "::----:all task:" + devTasks);
			// Wakes run if it is blocked in its 5-second wait; without this a new task could sit
			// unrun until the wait times out.
			thread.notifyAll();
			LogUtil.d("conn", "--addCmd***NOTIFYALL=" + task.cmd + ",currCmd=" 
					+ currRunCmd + "::---------:all task:" + devTasks + "::" + deviceID);
		}
	}
	
	/**
	 * 释放连接线程
	 * */
	protected void releaseTaskThread() {
		// Clearing the flag makes submit refuse new tasks and switches run into drain mode.
		isThreadStart = false;
		// The interrupt breaks run out of its timed wait at once instead of after up to 5 seconds.
		if (thread != null)  thread.interrupt();
		// handler is static, so the null token clears pending main-thread callbacks and messages
		// posted through it by every Connection, not only this one.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * The loop continues while the connection is live or tasks remain, so after release the queue
	 * is drained before the thread ends.
	 */
	@Override
	public void run() {
		// 线程启动标示,或者获取的命令不为空
		while (isThreadStart || devTasks.size() > 0) {
			// task stays null when the deque was empty.
			DevApiRunnable task = null;
			synchronized (thread) {
				// 获取添加最后的任务
				try {
					// removeLast makes the queue last-in first-out: from [a, b, c] the worker runs
					// c, then b, then a. On an empty deque it throws NoSuchElementException, which
					// is swallowed here.
					task = devTasks.removeLast();
				} catch (Exception e) {}
				// While live, every task runs. After release only stopTalk and closeConnect are
				// run, and any other task falls to the else branch. A null task waits in either
				// state.
				if (isThreadStart || task == null || task.cmd == DevResult.DevCmd.stopTalk || task.cmd == DevResult.DevCmd.closeConnect) {
					if (task == null) {
						try {
							// Waits for a notifyAll from submit, an interrupt, or at most 5*1000
							// milliseconds, then rechecks the loop condition. After release, an
							// empty queue ends the loop here.
							thread.wait(5*1000);
						} catch (InterruptedException e) {}
						LogUtil.d("wait_conn", "----run wait::currRunCmd=" + currRunCmd + "::" + devTasks + "::" + deviceID);
						continue;
					} else {
						// Set while still holding the lock, so submit's connect check sees the
						// command about to run.
						currRunCmd = task.cmd;
					}
				} else {
					// Discarded tasks never run; this log line is the only trace of them.
					LogUtil.d("conn", "----run::REMOVE" + task.cmd + "::" + deviceID);
					continue;
				}
			}
			// The task runs outside the lock, so submit can keep queuing or pruning while a long
			// command blocks this thread.
			if (task != null) {
				LogUtil.d("conn", "----run::" + task.cmd + "::" + deviceID);
				staticLogPrint("", deviceID + "::" + "run START,cmd:" + task.cmd + "::----:all task:" + devTasks);
				//执行命令
				task.run();
				staticLogPrint("", deviceID + "::" + "run END,cmd:" + task.cmd + "::----:all task:" + devTasks);
				// Cleared once the task returns, so from here a new connect is again checked
				// against queued connects.
				currRunCmd = null;
				LogUtil.d("conn", "----run::" + task.cmd + " is empty....::" + deviceID);
			}
		}
		// Reached only once the flag is false and the deque is empty.
		LogUtil.d("conn", deviceID + ",thread exit...");
		staticLogPrint("", deviceID + "::" + "thread exit.........::----:all task:" + devTasks);
	}
	
	/**
	 * Static, so every connection's messages go through the one shared logPrint; it does nothing
	 * while logPrint is null.
	 */
	public static void staticLogPrint(String tag, String msg) {
		if (logPrint != null)logPrint.printLog(msg);
	}
	
	/**
	 * deviceID is never assigned in this class, so it reads null unless a subclass sets it. submit
	 * and run also put it in every log line to tell connections apart.
	 */
	public String getDeviceID() {
		return deviceID;
	}

}
