/*
 * Turns a raw device callback, made of a channel id, an event code, an error value and a JSON
 * response string, into a typed result object. The nested EventType class holds the numeric codes:
 * connection and stream events sit in 0 to 16, and parameter replies start at 100. parser switches
 * on that code to pick the result class. Every chosen result gets the same four arguments
 * unchanged, so each result class, not this method, decodes the response text. A code with no case
 * gives null, so callers must check the result before using it.
 */
package com.obravia.platform.device.tutk.parser;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.obravia.platform.device.result.GetLightStateResult;
import com.obravia.platform.device.result.GetNvrRecFileResult;
import com.obravia.platform.device.result.RecStreamCtrlResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.result.UploadResult;
import com.obravia.platform.device.tutk.result.TutkFormatDevSdResult;
import com.obravia.platform.device.tutk.result.TutkGetAlarmResult;
import com.obravia.platform.device.tutk.result.TutkGetDevCapabilityResult;
import com.obravia.platform.device.tutk.result.TutkGetDevParamInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetDevSdInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetFileForDayResult;
import com.obravia.platform.device.tutk.result.TutkGetFileForMonthResult;
import com.obravia.platform.device.tutk.result.TutkGetTempResult;
import com.obravia.platform.device.tutk.result.TutkGetTimeInfoResult;
import com.obravia.platform.device.tutk.result.TutkGetVideoQuailtyResult;
import com.obravia.platform.device.tutk.result.TutkGetWifiInfoResult;
import com.obravia.platform.device.tutk.result.TutkResetDevTimeResult;
import com.obravia.platform.device.tutk.result.TutkSetAudioDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetMotionDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetPirDetectResult;
import com.obravia.platform.device.tutk.result.TutkSetRecordResult;
import com.obravia.platform.device.tutk.result.TutkSetTemperatureResult;
import com.obravia.platform.device.tutk.result.TutkSetUpdateResult;
import com.obravia.platform.device.tutk.result.TutkSetVideoModeResult;
import com.obravia.platform.device.tutk.result.TutkSetWifiInfoResult;

public class TutkResultParser {

    /**
     * parser matches on these exact values, so changing one moves that event to a different result
     * class or makes parser return null for it.
     */
    public static class EventType {
        //=====================网络事件类型定义=========================
        public static final int NETPRO_EVENT_CONN_SUCCESS       = 0;            //连接成功
        public static final int NETPRO_EVENT_CONN_ERR           = 1;            //连接错误
        public static final int NETPRO_EVENT_OPENSTREAM_RET     = 2;            //打开流返回
        public static final int NETPRO_EVENT_CLOSESTREAM_RET    = 3;            //关闭流
        public static final int NETPRO_EVENT_REC_DOWNLOAD_RET   = 4;            //下载回放文件返回
        public static final int NETPRO_EVENT_REC_DOWNLOADING    = 5;            //正在下载文件
        public static final int NETPRO_EVENT_REC_DOWNLOAD_SUCCESS   = 6;        //下载文件成功
        public static final int NETPRO_EVENT_SET_STREAM         = 7;            //设置视频流类型返回
        public static final int NETPRO_EVENT_DEL_REC            = 8;            //删除文件回调
        public static final int NETPRO_EVENT_TALK               = 9;            //对讲
        public static final int NETPRO_EVENT_TALK_SENDFILE_SUCCESS  = 10;       //语音文件发送成功
        public static final int NETPRO_EVENT_LOSTCONNECTION     = 11;           //链接断开
        public static final int NETPRO_EVENT_RET_DEVCHN_NUM     = 12;           //返回设备通道数值
        public static final int NETPRO_EVENT_CREATE_REC_PLAYCHN     = 13;       //创建一个录像回放的通道
        public static final int NETPRO_PARAM_CTRLT_NVR_REC      = 14;           //控制录像

        public static final int NETPRO_EVENT_GET_LIGHTSTATE	= 15;               //回调的灯光状态

        public static final int NETPRO_EVENT_UPLOAD_AUDIOFILE = 16;            //上传语音文件发送返回
        
        //=======================服务SDK参数定义=========================
        public static final int NETPRO_PARAM_GET_ANDROIDALARM   = 100;          //接收到AndroidAlarm
        /**
         * Codes from 100 up are replies to parameter commands; many of them have a Tutk-prefixed
         * subclass that reads its own JSON layout.
         */
        public static final int NETPRO_PARAM_GET_DEVCAP         = 101;          //获取设备功能(基础功能)
        public static final int NETPRO_PARAM_GET_DEVINFO        = 102;          //获取设备信息(设备固件号,软件号,设备号)
        /**
         * The password codes 103 and 104 have no case in parser, so their replies come back as
         * null.
         */
        public static final int NETPRO_PARAM_GET_DEVPWD         = 103;          //获取设备密码
        public static final int NETPRO_PARAM_SET_DEVPWD         = 104;          //设置设备密码
        public static final int NETPRO_PARAM_PTZ                = 105;          //云台控制
        public static final int NETPRO_PARAM_GET_STREAMQUALITY  = 106;          //获取视频流清晰度
        public static final int NETPRO_PARAM_SET_REC            = 107;          //设置录像
        /**
         * Only the set side of video mode, motion detection and PIR detection (109, 111, 113) has
         * a case; the get codes 108, 110 and 112 return null from parser.
         */
        public static final int NETPRO_PARAM_GET_VIDEOMODE      = 108;          //获取视频模式值
        public static final int NETPRO_PARAM_SET_VIDEOMODE      = 109;          //设置视频模式的值
        public static final int NETPRO_PARAM_GET_MOTIONDETECT   = 110;          //获取移动侦测值
        public static final int NETPRO_PARAM_SET_MOTIONDETECT   = 111;          //设置移动侦测值
        public static final int NETPRO_PARAM_GET_PIRDETECT      = 112;          //获取Pir侦动值
        public static final int NETPRO_PARAM_SET_PIRDETECT      = 113;          //设置Pir侦动
        public static final int NETPRO_PARAM_SET_AUDIOALARM     = 114;          //设置声音报警
        /**
         * The alarm control codes 115 and 116 have no case in parser and yield null.
         */
        public static final int NETPRO_PARAM_GET_ALARMCONTROL   = 115;          //获取报警控制
        public static final int NETPRO_PARAM_SET_ALARMCONTROL   = 116;          //设置报警控制
        /**
         * These two are listed out of numeric order: the day list is 118 and the month list is
         * 117, and parser maps 118 to TutkGetFileForDayResult and 117 to
         * TutkGetFileForMonthResult.
         */
        public static final int NETPRO_PARAM_GET_RECLIST        = 118;          //获取录像列表
        public static final int NETPRO_PARAM_GET_RECMONTHLIST   = 117;          //获取按月的文件夹列表
        public static final int NETPRO_PARAM_GET_NVR_REC        = 119;          //获取NVR录像列表
        public static final int NETPRO_PARAM_GET_SDINFO         = 120;          //获取设备的SD卡信息
        public static final int NETPRO_PARAM_SET_SDFORMAT       = 121;          //格式化SD卡
        public static final int NETPRO_PARAM_GET_WIFIINFO       = 122;          //获取Wifi信息
        public static final int NETPRO_PARAM_SET_WIFIINFO       = 123;          //设置Wifi信息
        public static final int NETPRO_PARAM_GET_TEMPERATURE    = 124;          //获取设备当前的温度
        public static final int NETPRO_PARAM_SET_TEMPERATURE    = 125;          //设置温度参数
        public static final int NETPRO_PARAM_GET_TIMEINFO       = 126;          //获取设备时区信息
        public static final int NETPRO_PARAM_SET_TIMEINFO       = 127;          //设置设备时区信息
        public static final int NETPRO_PARAM_SET_UPDATE         = 128;          //远程升级
        
        public static final int NETPRO_PARAM_SET_LIGHT         = 129;          //设置灯光
        /**
         * Only setting the light time (131) has a case; getting it (130) returns null from parser.
         */
        public static final int NETPRO_PARAM_GET_LIGHTTIME     = 130;          //获得灯光时间
        public static final int NETPRO_PARAM_SET_LIGHTTIME     = 131;          //设置灯光时间
        public static final int NETPRO_PARAM_DEV_RESET          = 132;          //恢复设备的出厂值
        
         //=====================FOR IOTYPE_USER_IPCAM_GET_ALARM_RING_DATA=======================
		public static final int IOTYPE_USER_IPCAM_GET_ALARM_RING_DATA_START = 0x03BA;	//954
		/**
		 * These two codes, 954 and 955, lie outside both ranges and have no case in parser, so
		 * they yield null.
		 */
		public static final int IOTYPE_USER_IPCAM_GET_ALARM_RING_DATA_RESP  = 0x03BB;	//955

		public static final int NETPRO_PARAM_SET_LOCAL_STORE_CFG = 135; //上传设定本地录制参数
		public static final int NETPRO_PARAM_SET_LOCAL_STORE_STOP = 136; //停止本地录制        
    }

    /**
     * 根据事件类型创建对应的结果对象，未知类型返回 null
     */
    public static DevResult parser(int chnId, int eventType, int error, String responseData) {
        // Stays null unless a case assigns it, and that null is what the method returns for every
        // unmatched code.
        DevResult cmdResult = null;
        // Each case breaks right after its single assignment, so no event code can reach two
        // result classes.
        switch (eventType) {
            // Success, error and lost connection all build a ConnectResult; the stored event code
            // is the only thing that tells them apart.
            case EventType.NETPRO_EVENT_CONN_SUCCESS:
            case EventType.NETPRO_EVENT_CONN_ERR:
            case EventType.NETPRO_EVENT_LOSTCONNECTION:
                cmdResult = new ConnectResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_OPENSTREAM_RET:
                // Events without a dedicated result class use the base DevResult tagged with a
                // DevCmd; the tag is what separates, for example, an open-stream reply from a
                // close-stream reply of the same class.
                cmdResult = new DevResult(chnId, DevResult.DevCmd.startVideo, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_CLOSESTREAM_RET:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.stopVideo, eventType, error, responseData);
                break;
            // Codes 4, 5 and 6 all build a DownloadResult, so the stage of a download has to be
            // read from the event code it keeps.
            case EventType.NETPRO_EVENT_REC_DOWNLOAD_RET:
            case EventType.NETPRO_EVENT_REC_DOWNLOADING:
            case EventType.NETPRO_EVENT_REC_DOWNLOAD_SUCCESS:
                cmdResult = new DownloadResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_SET_STREAM:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.setStreamQuality, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_DEL_REC:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.deleteFileFromDev, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_TALK:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.startTalk, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_TALK_SENDFILE_SUCCESS:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.sendSpeakFile, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_RET_DEVCHN_NUM:
                // The channel count reply gets its own result class, which receives the raw
                // response to decode.
                cmdResult = new GetDevChnNumResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_EVENT_CREATE_REC_PLAYCHN:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.createRecPlayChn, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_CTRLT_NVR_REC:
                cmdResult = new RecStreamCtrlResult(chnId, eventType, error, responseData);
                break;
            // Light state reports get GetLightStateResult, apart from the set-light replies
            // further down that reuse DevResult.
            case EventType.NETPRO_EVENT_GET_LIGHTSTATE:
            	cmdResult = new GetLightStateResult(chnId, eventType, error, responseData);
            	break;
            case EventType.NETPRO_EVENT_UPLOAD_AUDIOFILE://	上传语音文件
           		cmdResult = new UploadResult(chnId, eventType, error, responseData);
           		break; 		
            //==============================================================
            //=======================服务SDK参数定义=========================
            case EventType.NETPRO_PARAM_GET_ANDROIDALARM:
                // The Tutk subclasses from here on override parserJson to read the device's own
                // JSON field names.
                cmdResult = new TutkGetAlarmResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_DEVCAP:
                cmdResult = new TutkGetDevCapabilityResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_DEVINFO:
                cmdResult = new TutkGetDevParamInfoResult(chnId, eventType, error, responseData);
                break;
            // PTZ replies go to the generic DevResult with the ptz tag rather than to a dedicated
            // parser class.
            case EventType.NETPRO_PARAM_PTZ:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.ptz, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_STREAMQUALITY:
                cmdResult = new TutkGetVideoQuailtyResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_REC:
                cmdResult = new TutkSetRecordResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_VIDEOMODE:
                cmdResult = new TutkSetVideoModeResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_MOTIONDETECT:
                cmdResult = new TutkSetMotionDetectResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_PIRDETECT:
                cmdResult = new TutkSetPirDetectResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_AUDIOALARM:
                cmdResult = new TutkSetAudioDetectResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_RECLIST:
                cmdResult = new TutkGetFileForDayResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_RECMONTHLIST:
                cmdResult = new TutkGetFileForMonthResult(chnId, eventType, error, responseData);
                break;
            // The NVR recording list uses the shared GetNvrRecFileResult instead of a Tutk
            // subclass, unlike the day and month lists above.
            case EventType.NETPRO_PARAM_GET_NVR_REC:
                cmdResult = new GetNvrRecFileResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_SDINFO:
                cmdResult = new TutkGetDevSdInfoResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_SDFORMAT:
                cmdResult = new TutkFormatDevSdResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_WIFIINFO:
                cmdResult = new TutkGetWifiInfoResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_WIFIINFO:
                cmdResult = new TutkSetWifiInfoResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_TEMPERATURE:
                cmdResult = new TutkGetTempResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_TEMPERATURE:
                cmdResult = new TutkSetTemperatureResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_GET_TIMEINFO:
                cmdResult = new TutkGetTimeInfoResult(chnId, eventType, error, responseData);
                break;
            // Setting the time info maps to TutkResetDevTimeResult, while getting it (126) maps to
            // TutkGetTimeInfoResult.
            case EventType.NETPRO_PARAM_SET_TIMEINFO:
                cmdResult = new TutkResetDevTimeResult(chnId, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_UPDATE:
            	cmdResult = new TutkSetUpdateResult(chnId, eventType, error, responseData);
                break;
            // Light switch, light time and factory reset all reuse DevResult and differ only in
            // their DevCmd tags.
            case EventType.NETPRO_PARAM_SET_LIGHT:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.setLightSwitch, eventType, error, responseData);
                break;
            case EventType.NETPRO_PARAM_SET_LIGHTTIME:
            	cmdResult = new DevResult(chnId, DevResult.DevCmd.setLightTime, eventType, error, responseData);
            	break;
            case EventType.NETPRO_PARAM_DEV_RESET:
                cmdResult = new DevResult(chnId, DevResult.DevCmd.devReset, eventType, error, responseData);
            	break;
            // Only the local store config code 135 has a case; its stop code 136 falls to default.
            case EventType.NETPRO_PARAM_SET_LOCAL_STORE_CFG:
            	cmdResult = new SetLocalStoreCfgResult(chnId, eventType, error, responseData);
            	break;
            // Any code not listed above, including 103, 104, 108, 110, 112, 115, 116, 130, 136,
            // 954 and 955, leaves cmdResult null.
            default:
                break;
        }
        return cmdResult;
    }
}
