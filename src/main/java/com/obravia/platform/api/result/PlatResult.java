package com.obravia.platform.api.result;

import com.google.gson.Gson;

public class PlatResult {
	protected PlatCmd platCmd;									//平台api接口
	protected int responseCode;									//平台api接口返回码
	private int eventType;   									//事件型API事件回调类型
	private int code;  											//事件型API回调错误码（code是用来区分错误类型的，responseCode是用来区分错误原因的）
	protected String json;  											//平台API接口服务器返回的数据
	protected Gson gson;
	
	/**
	 * Result kinds; each subclass passes one fixed value to the constructor.
	 */
	public enum PlatCmd {
		netConnect, 	//接入服务器连接状态通知
		appHeart,		//App 端定时向接入服务器发送保活数据
		login,			//App 端登录接入服务器
		appGetBSAddress,//App 获取BS地址信息和密钥信息
		regist,			//注册用户
		getAllAreaInfo,	//获取所有地区信息
		bindSmartDevice,//绑定设备
		unbindSmartDevice,//删除设备
		modifyDeviceAttr,//设备属性修改
		getDeviceList,	//获取设备信息
		checkDevcieBindStatus,	//检查设备绑定状态
		modifyUserPassword,	//修改用户密码
		getVerifyCode,	//获取验证码
		modifyPasswordByVerify,//验证验证码修改用户密码
		queryNewerVersion,	//查询是否有新版本
		NotifyDeviceStatus,	//主动在线设备上线/下线更新
		PushMsg,			//社区服务主动推送告警信息
		registPush,			//设置Token服务器推送信息
		unRegistPush,		//取消Token服务器推送信息
		getDevPushStatus,   //向 App 服务器请求获取设备 PUSH 开关状态
		setDevPushStatus,   //向 App 服务器请求设置设备 PUSH 开关状态
		queryMsgInfo,		//服务器推送消息数量查询
		getMsg,				//请求消息列表（告警消息）
		setMsgReaded,		//向服务器发送请求，将所有消息设置为已读
		checkAppVersion,	//检查程序版本
		forceUnbindDevice,//强制解绑设备
		querySubDevReport,	//查询子设备在线报告
		addSubDevice,		//增加子设备
		deleteSubDevice,	//删除子设备
		modifySubDeviceName, //修改子设备名称
		getCloudOssInfo,    // 获取云存储服务的OSS信息
		getCloudVideoList,  // 获取设备云存储视频列表
		getCloudStreamUrlList,    // 获取云存储视频在线播放地址列表
		getCloudAlarmList,      //获取告警信息列表
		getCloudSetMenuInfo,     //获取云存储设置信息
		getLastCloudAlarm,      //获取最新告警视频
		getLastCloudVideo,     //获取最新视频
		
		createOrder,   //创建订单
		queryOrder,    //查询订单
		verifyAliOrder,   //android支付完成后进行支付结果的验证
		getAliOrderInfo,  //获取支付内容接口
		getPlan,          //获取云存储计划列表
		createWeixinOrder,   //创建微信支付
		paypalServerPay,    //创建paypal支付
		getCloudstoreService,      //查看云存储服务
		getPaypalToken,        //获取paypal令牌
		
		getCloudAlarmVideoListByTime,  //按照时间查询告警信息列表
	    getAllCloudAlarmVideoList,    //查询所有的告警视频
		getCloudAlarmPicList,        //查询告警的图片列表
		getCloudCurrentService,     //获取当前服务
		
		freePlan,				//获取云存储计划,限免
		freeOrderCreate,		//创建云存储免费订单
		paymentFree,				//获取免费订单支付状态
		checkDeviceRegister
	}
	
	/**
	 * Leaves gson null and does not call response().
	 */
	public PlatResult(){
	}
	
	/**
	 * Calls response(json) after setting fields, so subclasses see gson, responseCode and the raw
	 * json.
	 */
	public PlatResult(PlatCmd cmd, int eventType, int code, String json){
		this.platCmd = cmd;
		this.eventType = eventType;
		this.code = code;
		// responseCode starts equal to code; subclasses test it for 0 as success.
		this.responseCode = code;
		this.json = json;
		gson = new Gson();
		// This runs before subclass field initializers, so a subclass field with an initializer
		// would overwrite what response() stored.
		response(json);
	}
	
	public int getResponseCode(){
		return responseCode;
	}
	
	public PlatCmd getPlatCmd(){
		return platCmd;
	}
	
	/**
	 * Default parses nothing; subclasses override it to fill their own fields.
	 */
	protected void response(String json){
	}

	@Override
	public String toString() {
		return "PlatResult [platCmd=" + platCmd + ", responseCode="
				+ responseCode + ", json=" + json + ", eventType=" + eventType
				+ ", code=" + code + "]";
	}
	
	
}
