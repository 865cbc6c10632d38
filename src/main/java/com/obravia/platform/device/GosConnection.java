/*
 * Wraps one native DevSession per device and turns connect, live video, audio, talk, playback,
 * download and settings requests into DevApiRunnable tasks handed to submit. Native events come
 * back through onEventCallback, which parses them with TutkResultParser, updates the connection
 * status, drives the connect and start-video retries, broadcasts alarms and posts every other
 * result to the registered listeners through handler. Stream bytes arrive in onStreamCallback and
 * are copied into an AvFrame for each registered IVideoPlay. Static InitSDK must run before any
 * connection is used, because it stores the Context, initialises the native layer and registers
 * the network receiver that marks all live connections lost and reconnects them; UnInitSDK undoes
 * these steps.
 */
package com.obravia.platform.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ClientType;
import com.obravia.platform.device.contact.ConnectStatus;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.tutk.parser.TutkResultParser;
import com.obravia.platform.device.ulife.task.EventCallRunnable;
import com.obravia.platform.device.util.LogPrint;
import com.obravia.platform.device.util.LogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Acts as both the event and the stream callback of its own DevSession, because the constructor
 * passes this for both.
 */
public abstract class GosConnection extends Connection implements
		  DevSession.OnEventCallback, DevSession.OnStreamCallback
{

	/**
	 * Shared by all instances. It is set in InitSDK and cleared in UnInitSDK, so alarm broadcasts
	 * and the network receiver need InitSDK to have run first.
	 */
	protected static Context context;

	protected DevSession session;

	protected static int platformType;

	/**
	 * Holds every connection that has not been released. The constructor adds to it, release
	 * removes from it, and the network receiver walks it to change status and reconnect.
	 */
	protected static ConcurrentLinkedQueue<GosConnection> devSessionList = new ConcurrentLinkedQueue<GosConnection>();

	/**
	 * Receives parsed results from postResult. Adding a listener that is already present does
	 * nothing, and release clears the queue.
	 */
	protected ConcurrentLinkedQueue<OnDevEventCallback> eventCallbacks = new ConcurrentLinkedQueue<OnDevEventCallback>();

	/**
	 * Holds the consumers of stream frames. Single-stream stopVideo closes the native stream only
	 * after this queue becomes empty.
	 */
	protected ConcurrentLinkedQueue<IVideoPlay> videoPlayList = new ConcurrentLinkedQueue<IVideoPlay>();

	/**
	 * 设备登录用户名
	 */
	protected String userName;
	/**
	 * 设备登录密码
	 */
	protected String pswWord;
	/**
	 * 发送message时 接收返回消息等待超时时间 默认2秒
	 */
	protected final int TIME_OUT = 2000;
	/**
	 * 是否开启消息推送，默认true推送
	 */
	protected boolean isPushEnable = true;
	/**
	 * 是否停止语音传输
	 */
	protected boolean isStopAudio = true;

	private static int mUserType;
	private static boolean isUserP2P = false;//是否用P2P模式访问
	protected static int projectType = 0;
	/**
	 * Sets the retry budget for connect. A fresh connect or a successful connect event resets
	 * connRetry to 10, and each failed connect event takes one away, so a failed fresh attempt is
	 * followed by up to 10 retries before the failure reaches listeners.
	 */
	protected int CONN_RETRY_COUNT = 10;
	protected int connRetry = CONN_RETRY_COUNT;
	/**
	 * Bounds the NativeOpenStream attempts in startVideo. onEventCallback also reads it: a failed
	 * startVideo result is held back while the count is above zero.
	 */
	final int RETRY_VIDEO_COUNT = 5;
	int retryStartVideoCount = RETRY_VIDEO_COUNT;

	/**
	 * The session is created and registered before the credentials are stored. TAG gets the id
	 * appended so that log lines can be told apart per device.
	 */
	public GosConnection(String devId, String userName, String pswWord, boolean isPushEnable)
	{

		try
		{
			// Takes the stream type from the sixth character of the id, so an id whose sixth
			// character is 2 gives streamType 2. If that character is not a digit or the id is too
			// short, streamType keeps the value it already had.
			streamType = Integer.parseInt(devId.substring(5, 6));
		}
		catch (Exception e)
		{
		}

		session = new DevSession(devId, streamType, this, this);
		devSessionList.add(this);
		TAG += devId;
		deviceID = devId;

		this.userName = userName;
		this.pswWord = pswWord;
		this.isPushEnable = isPushEnable;
	}

	/**
	 * The P2P endpoint is passed to NativeInit in InitSDK. The TCP pair below is used only by
	 * streamType 3 connects.
	 */
	static String p2pIp = "203.0.113.10";
	static int p2pPort = 34780;
	static String tcpIp = "203.0.113.10";
	static int tcpPort = 6000;

	/**
	 * Sets up the shared state in this order: static fields first, then the optional log printer,
	 * native init, P2P transport addresses and finally the network receiver. Call it once before
	 * creating connections and pair it with UnInitSDK.
	 */
	public static void InitSDK(Context ct, int platType, int transportProType, int proType, int userType, boolean userP2p)
	{
		context = ct;
		platformType = platType;
		projectType = proType;
		mUserType = userType;
		isUserP2P = userP2p;

		if (LogUtil.isPrint)
		{
			logPrint = new LogPrint(userType);
		}

		DevSession.NativeInit(platType,p2pIp,p2pPort);

		if (isUserP2P)
		{//如果用p2p模式方式接入，需设置传输地址
			// The transport list is made of host:port entries separated by semicolons and is
			// handed to the native layer together with transportProType.
			String addrs = "192.168.20.49:6001;203.0.113.10:6001";
			DevSession.NativeSetTransportProType(transportProType, addrs);
		}

		//注册网络变化监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(mReceiver, filter);
	}

	/**
	 * Unregisters the receiver, shuts the native layer down and drops the Context. After this, any
	 * call that touches context needs InitSDK again.
	 */
	public static void UnInitSDK()
	{
		if (mReceiver != null)
		{
			//解除网络变化监听
			context.unregisterReceiver(mReceiver);
		}
		DevSession.NativeUnInit();
		context = null;
	}

	public DevSession getSession()
	{
		return session;
	}

	@Override
	public void init()
	{

	}

	/**
	 * Once release has set this, connect returns at once and starts no new attempt.
	 */
	protected boolean isRelease;

	/**
	 * Sets the flags before queueing the close so that retries stop. connRetry 0 stops
	 * onEventCallback from reconnecting, and retryStartVideoCount 0 ends a running open-stream
	 * loop after its current attempt. The close task is queued before releaseTaskThread runs.
	 */
	@Override
	public void release()
	{
		isRelease = true;
		isPushEnable = false;
		devSessionList.remove(this);
		connRetry = 0;
		retryStartVideoCount = 0;
		submit(new DevApiRunnable(DevResult.DevCmd.closeConnect)
		{
			@Override
			public void doRequest()
			{
				session.NativeCloseConnect();
			}
		});
		eventCallbacks.clear();
		videoPlayList.clear();
		releaseTaskThread();
	}

	/**
	 * The contains check keeps a listener from being registered twice, which would make it receive
	 * each result twice.
	 */
	@Override
	public void addOnEventCallbackListener(OnDevEventCallback listener)
	{
		if (!eventCallbacks.contains(listener))
		{
			eventCallbacks.add(listener);
		}
	}

	@Override
	public void removeOnEventCallbackListener(OnDevEventCallback listener)
	{
		eventCallbacks.remove(listener);
	}

	/**
	 * The channel is not used. A call from outside is always a fresh attempt, so it resets the
	 * retry budget.
	 */
	@Override
	public boolean connect(int channel)
	{
		return connect(channel, false);
	}

	private String TAG = "DEV_CONN";
	protected volatile boolean isConnecting;

	/**
	 * Synchronized on the instance, and isConnecting blocks overlapping attempts; isConnecting is
	 * cleared only when a connect event reaches onEventCallback. Nothing is tried while
	 * isPlatDevOnline is false. If the session is already connected, only the budget is reset.
	 * Always returns true, because results arrive as events.
	 */
	private synchronized boolean connect(final int channel, final boolean isRetry)
	{
		if (isRelease)
		{
			return true;
		}

		connRetry = isRetry ? connRetry : CONN_RETRY_COUNT;

		LogUtil.d(TAG, "connect-1::START CONN::" + deviceID + ",isConnecting=" + isConnecting + ",connRetry=" + connRetry + ",isRetry=" + isRetry+",isPlatDevOnline="+isPlatDevOnline);

		if (!isConnecting)
		{
			if(isPlatDevOnline){//确保服务上设备在线状态，才去联接Device

				LogUtil.d(TAG, "connect-2::" + deviceID + ",isConnecting=" + isConnecting + ",connRetry=" + connRetry);

				if(isConnected()){
					connRetry = CONN_RETRY_COUNT;
					LogUtil.d(TAG, "connect-3 conn success::" + deviceID + ",isConnecting=" + isConnecting);
				}else{
					isConnecting = true;

					LogUtil.d(TAG, "connect-2-1::" + deviceID + ",isConnecting=" + isConnecting);
					submit(new DevApiRunnable(DevResult.DevCmd.connect)
					{
						@Override
						public void doRequest()
						{
							LogUtil.d(TAG, "connect-4-doRequest-##########-CONNECT START-##########-::" + deviceID );
							int ret = -1;

							// 重连时若处于无网或网络切换状态，稍等再连
							if (isRetry && (session.connectStatus == ConnectStatus.CONNECT_ERROR
									|| session.connectStatus == ConnectStatus.CONNECT_LOST))
							{
								SystemClock.sleep(500);
							}
							staticLogPrint("",deviceID + "::" + "conn will get lock");
							// The class-wide lock lets only one connection in the process run its
							// close-then-connect sequence at a time.
							synchronized (GosConnection.class)
							{
								LogUtil.d(TAG, "connect-4-1-doRequest::" + deviceID );
								// Each type closes the old native connection before opening a new
								// one. Type 1 passes the id from index 8 onward. Type 3 passes
								// tcpIp in the user name slot and tcpPort in the timeout slot. Any
								// other type leaves ret at -1.
								if (streamType == 1)
								{
									//先释放一次Connect再连接
									staticLogPrint("",deviceID + "::" + "TUTK conn get lock,start closeConnect");
									ret = session.NativeCloseConnect();
									staticLogPrint("",deviceID + "::" + "TUTK,end closeConnect ret=" + ret + ",start conn");
									ret = session.NativeConnect(deviceID.substring(8),
											userName, pswWord, TIME_OUT, projectType,streamType);
									staticLogPrint("",deviceID + "::" + "TUTK,end conn,ret=" + ret);
								}
								else if (streamType == 2)
								{
									//先释放一次Connect再连接
									session.NativeCloseConnect();
									ret = session.NativeConnect(deviceID, userName, pswWord, TIME_OUT, projectType,streamType);
								}
								else if (streamType == 3)
								{
									//先释放一次Connect再连接
									session.NativeCloseConnect();
									ret = session.NativeConnect(deviceID, tcpIp, pswWord, tcpPort, projectType,streamType);
								}
								LogUtil.d(TAG, "connect-4-2-::" + deviceID );
							}
							staticLogPrint("",deviceID + "::" + "conn release lock,ret=" + ret);
							LogUtil.d(TAG, "connect-5--CONNECT END--------------::" + deviceID + "::ret=" + ret );
							// A negative return is turned into a connect-error event through
							// onEventCallback, so it goes through the same retry path as a failure
							// reported by the device.
							if (ret < 0)
							{
								onEventCallback(0, TutkResultParser.EventType.NETPRO_EVENT_CONN_ERR, -1, null);
							}
						}
					});
				}
				
			}
		}
		return true;
	}

	/**
	 * Parses the native event and returns false when there is nothing to report. A connect result
	 * updates the status and clears isConnecting. A failure with budget left spends one retry and
	 * reconnects, and it reaches listeners only when the status is CONNECT_LOST. Once the budget
	 * is used up, the failure falls through to postResult.
	 */
	@Override
	public boolean onEventCallback(int channel, int eventType, int retVal, String json)
	{
		DevResult result = TutkResultParser.parser(channel, eventType, retVal, json);
		if (result == null && session != null)
		{
			return false;
		}

		if (result.getDevCmd() == DevResult.DevCmd.connect)
		{
			session.connectStatus = ((ConnectResult) result).getConnectStatus();
			isConnecting = false;

			LogUtil.d(TAG, "connect-onEventCallback::start RETRY::" + deviceID + ",isConnecting=" + isConnecting+",connRetry="+connRetry);


			session.connectStatus = ((ConnectResult) result).getConnectStatus();
			if (((ConnectResult) result).getConnectStatus() != ConnectStatus.CONNECT_SUCCESS)
			{
				LogUtil.d(TAG, "conn-6-postResult::start RETRY::" + deviceID + ",isConnecting=" + isConnecting+",connRetry="+connRetry);

				if (connRetry > 0)
				{
					connRetry--;
					if (((ConnectResult) result).getConnectStatus() == ConnectStatus.CONNECT_LOST)
					{
						postResult(result);
						connect(0, true);
					}
					else
					{
						connect(0, true);
					}
					return true;
				}
			}
			else
			{
				// On a successful connect, type 1 devices are also told the client is Android
				// before the retry budget is reset.
				if (streamType == 1)
				{
					setClientType(0, ClientType.ANDROID);
				}
				connRetry = CONN_RETRY_COUNT;
				LogUtil.d(TAG, "conn-7::end::" + deviceID + ",isConnecting=" + isConnecting+",connRetry="+connRetry);
			}
		}
		else if (result.getDevCmd() == DevResult.DevCmd.getAlarm)
		{
			GetAlarmResult res = (GetAlarmResult) result;
			DevAlarmInfo alarmInfo = res.getDevAlarmInfo();
			if (alarmInfo != null)
			{
				alarmInfo.deviceId = deviceID;
			}

			// Alarms go out as a broadcast limited to this app's package, carrying the
			// DevAlarmInfo as an extra. They are never passed to the listeners, because this
			// branch returns true.
			if (isPushEnable && alarmInfo != null)
			{
				Intent intent = new Intent();
				intent.setAction("com.zaldefen.pushmsg.action");
				intent.setPackage(context.getPackageName());
				intent.putExtra("EXTRA_PUSH_MSG", alarmInfo);
				context.sendBroadcast(intent);
			}
			return true;
		}
		else if (result.getDevCmd() == DevResult.DevCmd.startVideo)
		{
			LogUtil.d(TAG, "START_VIDEO_2---," + deviceID + "::code=" + result.getResponseCode());
			// Code -1029 ends the retries and the failure is posted. Any other failure is held
			// back while the retry loop still has attempts left.
			if (result.getResponseCode() != 0)
			{
				if (result.getResponseCode() == -1029)
				{
					retryStartVideoCount = 0;
				}
				else
				{
					if (retryStartVideoCount > 0)
					{
						return true;
					}
				}
			}
		}

		return postResult(result);

	}

	/**
	 * Runs the listener loop on whatever thread handler belongs to, not on the native callback
	 * thread. The queue's iterator is weakly consistent, so listeners added or removed during
	 * delivery may or may not be called. Always returns true.
	 */
	protected boolean postResult(final DevResult result)
	{
		handler.post(new EventCallRunnable(result)
		{
			@Override
			public void run()
			{
				for (OnDevEventCallback listener : eventCallbacks)
				{
					listener.onDevEvent(deviceID,devResult);
				}
			}
		});
		return true;
	}

	@Override
	public boolean setClientType(final int channel, final int clientType)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setClientType)
		{
			@Override
			public void doRequest()
			{
				session.NativeSetClientType(channel, clientType);
			}
		};
		submit(r);
		return true;
	}

	/**
	 * If the session is not connected and no start is running, it fails at once; the count is
	 * zeroed first so onEventCallback posts that failure. If a start is already running, the
	 * budget is only refilled so that loop keeps trying. Otherwise the flag is set and the retry
	 * loop is queued. The streamType parameter hides the field here.
	 */
	@Override
	public boolean startVideo(final int channel, final int streamType, final String psw, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay)
	{
		if (!isConnected() && !isStartVideo)
		{
			retryStartVideoCount = 0;
			onEventCallback(0, TutkResultParser.EventType.NETPRO_EVENT_OPENSTREAM_RET, -1, null);
		}
		else
		{
			if (!videoPlayList.contains(videoPlay))
			{
				videoPlayList.add(videoPlay);
			}
			LogUtil.d(TAG, "START_VIDEO_00---," + deviceID + "::isStartVideo=" + isStartVideo);
			if (isStartVideo)
			{
				retryStartVideoCount = RETRY_VIDEO_COUNT;
			}
			else
			{
				isStartVideo = true;
				retryStartVideoCount = RETRY_VIDEO_COUNT;
				submit(new DevApiRunnable(DevResult.DevCmd.startVideo)
				{
					@Override
					public void doRequest()
					{
						int retVal = -1;
						LogUtil.d(TAG, "START_VIDEO_1---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
						// Makes up to five attempts 500 ms apart and stops early on success or
						// when the connection drops. For example, four failures and then a success
						// end with retVal 0 and a count of 1, and no event is sent.
						while (retVal != 0 && retryStartVideoCount > 0)
						{
							retryStartVideoCount--;
							if (isConnected())
							{
								retVal = session.NativeOpenStream(channel, psw, STREAM_DATA, streamType,
										lTimeSeconds, lTimeZone);
								LogUtil.d(TAG, "START_VIDEO_2---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
								if (retVal != 0 && retryStartVideoCount > 0)
								{
									SystemClock.sleep(500);
									LogUtil.d(TAG, "START_VIDEO_---," + deviceID + "::sleep()----");
								}
							}
							else
							{
								retVal = -1;
								retryStartVideoCount = 0;
								break;
							}
						}
						// Clears the flag after the loop, whatever the outcome, so the next
						// startVideo queues a new loop. A failure is reported once, after all
						// attempts are used up.
						isStartVideo = false;
						LogUtil.d(TAG, "START_VIDEO_3---," + deviceID + "::retVal=" + retVal + ",retryStartVideoCount=" + retryStartVideoCount);
						if (retVal != 0)
						{
							onEventCallback(0, TutkResultParser.EventType.NETPRO_EVENT_OPENSTREAM_RET, -1, null);
						}
					}
				});
			}
		}
		return true;
	}

	@Override
	public boolean startVideo(final int channel, final String psw, final int lTimeSeconds, final int lTimeZone,
							  IVideoPlay videoPlay)
	{
		// The overload without a stream type uses stream type 2.
		return startVideo(channel, 2, psw, lTimeSeconds, lTimeZone, videoPlay);
	}

	@Override
	public boolean stopVideo(final int channel, IVideoPlay videoPlay)
	{
		return stopVideo(channel, 2, videoPlay);
	}

	/**
	 * Zeroing the count stops any pending open-stream retries. The native stream is closed only
	 * when no IVideoPlay remains, so other viewers keep their frames.
	 */
	@Override
	public boolean stopVideo(final int channel, final int streamType, IVideoPlay videoPlay)
	{
		videoPlayList.remove(videoPlay);
		LogUtil.d("stopVideo", "stopVideo___contains=" + videoPlayList.contains(videoPlay) + "::size=" + videoPlayList.size() + "::" + videoPlay);
		retryStartVideoCount = 0;
		if (videoPlayList.size() == 0)
		{
			DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.stopVideo)
			{
				@Override
				public void doRequest()
				{
					session.NativeCloseStream(channel, STREAM_DATA, streamType);
				}
			};
			submit(r);
		}
		return true;
	}

	/**
	 * NVR playback opens stream type 0 with a fixed password string. The return value is not
	 * checked and no event is raised here.
	 */
	@Override
	public boolean startNvrVideo(final int channel, final int lTimeSeconds, final int lTimeZone, IVideoPlay videoPlay)
	{
		if (!videoPlayList.contains(videoPlay))
		{
			videoPlayList.add(videoPlay);
		}
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.startNvrVideo)
		{
			@Override
			public void doRequest()
			{
				session.NativeOpenStream(channel, "NVR_PASSWORD", STREAM_DATA,
						0, lTimeSeconds, lTimeZone);
			}
		};
		submit(r);
		return true;
	}

	/**
	 * Opens stream type 2 on each channel in order. A null array opens nothing.
	 */
	@Override
	public boolean startVideo(final int[] channels, final int lTimeSeconds, final int lTimeZone,
							  IVideoPlay videoPlay)
	{
		if (!videoPlayList.contains(videoPlay))
		{
			videoPlayList.add(videoPlay);
		}

		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.startVideo)
		{
			@Override
			public void doRequest()
			{
				for (int i = 0; channels != null && i < channels.length; i++)
				{
					session.NativeOpenStream(channels[i], "NVR_PASSWORD", STREAM_DATA,
							2, lTimeSeconds,
							lTimeZone);
				}
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean stopVideo(final int[] channels)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.stopVideo)
		{
			@Override
			public void doRequest()
			{
				for (int i = 0; channels != null && i < channels.length; i++)
				{
					session.NativeCloseStream(channels[i], STREAM_DATA,
							2);
				}
			}
		};
		submit(r);

		return true;
	}

	@Override
	public boolean stopNvrVideo(final int channel, IVideoPlay videoPlay)
	{
		videoPlayList.remove(videoPlay);
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.stopNvrVideo)
		{
			@Override
			public void doRequest()
			{
				session.NativeCloseStream(channel, STREAM_DATA,
						0);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public void removeIVideoPlay(IVideoPlay videoPlay)
	{
		videoPlayList.remove(videoPlay);
	}

	/**
	 * These overloads only flip isStopAudio and make no native call.
	 */
	@Override
	public boolean startAudio(int channel)
	{
		isStopAudio = false;
		return true;
	}

	@Override
	public boolean stopAudio(int channel)
	{
		isStopAudio = true;
		return true;
	}

	/**
	 * Audio uses stream type 1 on the same STREAM_DATA path as video.
	 */
	@Override
	public boolean startAudio(final int channel, final String psw)
	{
		isStopAudio = false;
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.startAudio)
		{
			@Override
			public void doRequest()
			{
				session.NativeOpenStream(channel, psw, STREAM_DATA, 1, 0, 0);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean stopAudio(final int channel, final String psw)
	{
		isStopAudio = true;
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.stopAudio)
		{
			@Override
			public void doRequest()
			{
				session.NativeCloseStream(channel, STREAM_DATA, 1);
			}
		};
		submit(r);
		return true;
	}

	/**
	 * Connection is checked on the caller's thread and again inside the task, because the link can
	 * drop before the task runs. Either failure is raised as event type 10 with the native code.
	 */
	@Override
	public boolean sendSpeakFile(final int channel, final String filePath, final int nNoPlay)
	{
		if (!isConnected())
		{
			onEventCallback(0, 10, -1, null);
		}
		else
		{
			DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.sendSpeakFile)
			{
				@Override
				public void doRequest()
				{
					long retVal = -1;
					if (isConnected())
					{
						retVal = session.NativeSendTalkFile(channel, filePath, nNoPlay);
					}
					if (retVal < 0)
					{
						onEventCallback(0, 10, (int) retVal, null);
					}
				}
			};
			submit(r);
		}
		return true;
	}

	@Override
	public boolean sendSpeakFile(int channel, String filePath)
	{
		return sendSpeakFile(channel, filePath, 0);
	}

	/**
	 * Follows the same double check as sendSpeakFile and reports failure as a talk event.
	 */
	@Override
	public boolean startTalk(final int channel)
	{
		if (!isConnected())
		{
			onEventCallback(0, TutkResultParser.EventType.NETPRO_EVENT_TALK, -1, null);
		}
		else
		{
			DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.startTalk)
			{
				@Override
				public void doRequest()
				{
					long retVal = -1;
					if (isConnected())
					{
						retVal = session.NativeStartTalk(channel);
					}
					if (retVal < 0)
					{
						onEventCallback(0, TutkResultParser.EventType.NETPRO_EVENT_TALK, (int) retVal, null);
					}
				}
			};
			submit(r);
		}
		return true;
	}

	@Override
	public boolean sendTalkData(final int channel, final byte[] data, final int len)
	{
		DevApiRunnable runnable = new DevApiRunnable(DevResult.DevCmd.sendTalkData)
		{
			@Override
			public void doRequest()
			{
				session.NativeSendTalkData(channel, data, len);
			}
		};
		submit(runnable);
		return true;
	}

	/**
	 * Calls the native layer directly on the caller's thread instead of queueing, so it blocks
	 * that thread.
	 */
	@Override
	public boolean sendTalkDataSyn(final int channel, final byte[] data, final int len)
	{
		session.NativeSendTalkData(channel, data, len);
		return true;
	}

	@Override
	public boolean stopTalk(final int channel)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.stopTalk)
		{
			@Override
			public void doRequest()
			{
				session.NativeStopTalk(channel);
			}
		};
		submit(r);
		return true;
	}

	/**
	 * Only CONNECT_SUCCESS counts as connected. CONNECT_ERROR and CONNECT_LOST both return false.
	 */
	@Override
	public boolean isConnected()
	{
		return session.connectStatus == ConnectStatus.CONNECT_SUCCESS;
	}

	@Override
	public void setConnectStatus(int status)
	{
		session.connectStatus = status;
	}

	/**
	 * Copies dataLen bytes into a new array, so every IVideoPlay gets the same AvFrame, backed by
	 * memory that is not the callback's buffer.
	 */
	@Override
	public void onStreamCallback(int channel, byte[] data, int dataLen)
	{
		AvFrame avFrame = new AvFrame();
		avFrame.channel = channel;
		avFrame.data = new byte[dataLen];
		avFrame.dataLen = dataLen;

		System.arraycopy(data, 0, avFrame.data, 0, dataLen);

		for (IVideoPlay videoPlay : videoPlayList)
		{
			videoPlay.onVideoStream(deviceID,avFrame);
		}
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean onRecvCallBack(int eventType, int retVal, String reponseJson)
	{
		return false;
	}

	@Override
	public void setPushEnable(boolean isPushEnable)
	{
		this.isPushEnable = isPushEnable;
	}

	@Override
	public boolean startDownloadFile(final int channel, final String savePath,
									 final String fileName)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.download)
		{
			@Override
			public void doRequest()
			{
				session.NativeDownloadFile(channel, savePath, fileName);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean cancelDownloadFile(final int channel)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.cancelDownloadFile)
		{
			@Override
			public void doRequest()
			{
				session.NativeCancelDownloadFile(channel);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean getStreamQuailty(final int channel)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.getStreamQuailty)
		{
			@Override
			public void doRequest()
			{
				session.NativeGetStreamQuailty(channel);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean setStreamQuality(final int channel, final int streamQuailty)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setStreamQuality)
		{
			@Override
			public void doRequest()
			{
				session.NativeSetStreamQuailty(channel, streamQuailty);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean setLightSwitch(final int channel, final int lightSwitch)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setLightSwitch)
		{
			@Override
			public void doRequest()
			{
				session.NativeSetLightSwitch(channel, lightSwitch);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean getLightTime(final int channel)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.getLightTime)
		{
			@Override
			public void doRequest()
			{
				session.NativeGetLightTime(channel);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean setLightTime(final int channel, final int pirTime, final int manTime)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setLightTime)
		{
			@Override
			public void doRequest()
			{
				session.NativeSetLightTime(channel, pirTime, manTime);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean devReset(final int channel)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.devReset)
		{
			@Override
			public void doRequest()
			{
				session.NativeDevReset(channel);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean getDevChnNum()
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.getDevChnNum)
		{
			@Override
			public void doRequest()
			{
				session.NativeGetDevChnNum();
			}
		};
		submit(r);
		return true;
	}

	/**
	 * Runs synchronously and returns the native result, unlike the queued requests around it.
	 */
	@Override
	public int createDevChn(int num)
	{
		return session.NativeCreateDevChn(num);
	}

	/**
	 * A null or empty name returns false and registers nothing. The native return value is wrapped
	 * in a DevResult and posted to listeners directly, without going through onEventCallback.
	 */
	@Override
	public boolean startRecPlay(final String fileName, IVideoPlay videoPlay)
	{
		if (TextUtils.isEmpty(fileName))
		{
			return false;
		}

		if (!videoPlayList.contains(videoPlay))
		{
			videoPlayList.add(videoPlay);
		}

		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.startRecPlay)
		{
			@Override
			public void doRequest()
			{
				int retVal = session.NativeRecStreamPlay(fileName, fileName.length());
				DevResult result = new DevResult(0, DevResult.DevCmd.startRecPlay, 0, retVal, null);
				postResult(result);
			}
		};

		submit(r);
		return true;
	}

	@Override
	public boolean releaseVideoPlay(IVideoPlay videoPlay)
	{
		videoPlayList.remove(videoPlay);
		return true;
	}

	@Override
	public boolean recStreamCtrl(final int channel, final int ctrType, final int data)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.recStreamCtrl)
		{
			@Override
			public void doRequest()
			{
				session.NativeRecStreamCtrl(channel, ctrType, data);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean getNvrRecFile(final int channel, final int typeMask, final String startTime,
								 final String endTime)
	{
		DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.getNvrRecFile)
		{
			@Override
			public void doRequest()
			{
				// Both times must hold at least 14 digits: four for the year, then two each for
				// month, day, hour, minute and second. The parsing runs inside the task, so a
				// malformed string throws there and not in the caller.
				int s_year = Integer.parseInt(startTime.substring(0, 4));
				int s_month = Integer.parseInt(startTime.substring(4, 6));
				int s_day = Integer.parseInt(startTime.substring(6, 8));
				int s_hour = Integer.parseInt(startTime.substring(8, 10));
				int s_min = Integer.parseInt(startTime.substring(10, 12));
				int s_sec = Integer.parseInt(startTime.substring(12, 14));

				int e_year = Integer.parseInt(endTime.substring(0, 4));
				int e_month = Integer.parseInt(endTime.substring(4, 6));
				int e_day = Integer.parseInt(endTime.substring(6, 8));
				int e_hour = Integer.parseInt(endTime.substring(8, 10));
				int e_min = Integer.parseInt(endTime.substring(10, 12));
				int e_sec = Integer.parseInt(endTime.substring(12, 14));
				session.NativeGetNvrRecFile(channel, typeMask, s_year, s_month, s_day, s_hour, s_min, s_sec, e_year, e_month, e_day, e_hour, e_min, e_sec);
			}
		};
		submit(r);
		return true;
	}

	@Override
	public boolean setLocalStoreCfg(final int channel, final int utctime, final int type, final int duration)
	{

			// Both failure paths report a JSON response with c_type set to the requested type and
			// utctime 0. Listeners therefore get the same result shape as when the device itself
			// replies.
			if(!isConnected()){
				SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
				response.c_type =type;
				response.utctime =0;
				String data = new Gson().toJson(response);
				onEventCallback(0, TutkResultParser.EventType.NETPRO_PARAM_SET_LOCAL_STORE_CFG, -1, data);
			}else{
				DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setLocalStoreCfg)
				{
					@Override
					public void doRequest()
					{
						int retVal = -1;
						if (isConnected())
						{
							retVal = session.NativeSetLocalStoreCfg(channel, utctime, type, duration);
						}
						if (retVal < 0)
						{
							SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
							response.c_type =type;
							response.utctime =0;
							String data = new Gson().toJson(response);
							onEventCallback(0, TutkResultParser.EventType.NETPRO_PARAM_SET_LOCAL_STORE_CFG, retVal, data);
						}
					}
				};
				submit(r);
			}

		return true;
	}

	@Override
	public boolean setLocalStoreStop(final int channel)
	{
			DevApiRunnable r = new DevApiRunnable(DevResult.DevCmd.setLocalStoreStop)
			{
				@Override
				public void doRequest()
				{
					session.NativeSetLocalStoreStop(channel);
				}
			};
			submit(r);

		return true;
	}

	@Override
	public boolean pasueRecvStream(final int channel, boolean isPause)
	{
		// Runs synchronously; the boolean is passed to the native call as 1 for pause and 0 for
		// resume.
		session.NativePasueRecvStream(channel, isPause?1:0);
		return true;
	}

	/**
	 * Only logged here.
	 */
	protected static int netType = -1;

	/**
	 * A Wi-Fi state that is not connected marks every connection lost, without notifying listeners
	 * and without reconnecting. A usable Wi-Fi or mobile network marks each connection lost and
	 * reconnects it. Any other connectivity change marks each connection lost and calls its
	 * listeners directly on the receiver's thread.
	 */
	static BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			LogUtil.e("onReceive", "NET_ACTION::" + intent.getAction());

			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
			{
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra)
				{
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					staticLogPrint("","NET_ACTION::"+intent.getAction()+"::type="+networkInfo.getType()+"::state="+state);
					if (state != NetworkInfo.State.CONNECTED)
					{
						for (GosConnection gosConnection : devSessionList)
						{
							gosConnection.setConnectStatus(ConnectStatus.CONNECT_LOST);
						}
						return;
					}
				}
			}
			else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
			{
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				staticLogPrint("","NET_ACTION::"+intent.getAction()+"::type="+(activeNetInfo != null ? activeNetInfo.getType() : "null"));
				if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.isAvailable() &&
						(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE))
				{
					LogUtil.e("DEV_JNI","NET_STATUS::" + activeNetInfo.getType()+"::"+DevSession.severConnectStatus+"::netType="+netType);
					staticLogPrint("","NET_STATUS::" + activeNetInfo.getType()+"::"+DevSession.severConnectStatus+"::netType="+netType);
					// 网络恢复后，所有设备连接重新发起连接
					for (GosConnection gosConnection : devSessionList)
					{
						if(gosConnection.getSession().streamType == 2 && isUserP2P){
							LogUtil.e("DEV_JNI","NET_STATUS TYPE_P2P::"+gosConnection);
							staticLogPrint("","NET_STATUS TYPE_P2P::"+gosConnection);
							// Setting CONNECT_LOST first makes isConnected false, so connect opens
							// a new session. Because this is a retry, the current budget is kept
							// and the 500 ms delay applies.
							gosConnection.setConnectStatus(ConnectStatus.CONNECT_LOST);
							gosConnection.connect(0,true);
						}else{
							LogUtil.e("DEV_JNI","NET_STATUS::"+gosConnection);
							staticLogPrint("","NET_STATUS::"+gosConnection);
							gosConnection.setConnectStatus(ConnectStatus.CONNECT_LOST);
							gosConnection.connect(0,true);
						}
					}


				}
				else
				{
					for (GosConnection gosConnection : devSessionList)
					{
						gosConnection.setConnectStatus(ConnectStatus.CONNECT_LOST);
						for (OnDevEventCallback callback : gosConnection.eventCallbacks)
						{
							// This path skips handler and parser and hands a new CONNECT_LOST
							// result straight to each listener.
							callback.onDevEvent(gosConnection.deviceID, new ConnectResult(0, ConnectStatus.CONNECT_LOST, -1, null));
						}

					}
				}
			}
		}
	};


}
