/*
 * Turns a JSON reply from a camera-style device into a typed result object. The static parser
 * method takes an event type, a native error code and the response text. Only type 3 is decoded:
 * Gson reads it into DevResponse, and the command code in Body.DeviceParam.CMDType picks the
 * result class to build. The nested EventType class holds the integer codes the switch matches.
 * Most codes come in request/response pairs where the response value is one above the request.
 * Every result built gets the same type, the merged result code and the unmodified response
 * string.
 */
package com.obravia.platform.device.ulife.parser;

import com.google.gson.Gson;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.obravia.platform.device.ulife.response.DevResponse;
import com.obravia.platform.device.ulife.result.UlifeCancelUpdateResult;
import com.obravia.platform.device.ulife.result.UlifeCheckDoorCamStatusResult;
import com.obravia.platform.device.ulife.result.UlifeFormatDevSdResult;
import com.obravia.platform.device.ulife.result.UlifeGetAllAlarmListResult;
import com.obravia.platform.device.ulife.result.UlifeGetAllRecordListResult;
import com.obravia.platform.device.ulife.result.UlifeGetAudioDetectResult;
import com.obravia.platform.device.ulife.result.UlifeGetAutoFeedPlanResult;
import com.obravia.platform.device.ulife.result.UlifeGetBatteryLevelResult;
import com.obravia.platform.device.ulife.result.UlifeGetBowlSettingResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevCapabilityResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevInfoResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevNightSwitchResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevParamInfoResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevRecordDurationResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevRingResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevSdInfoResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevSwitchResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevWbgtResult;
import com.obravia.platform.device.ulife.result.UlifeGetDevWifiListResult;
import com.obravia.platform.device.ulife.result.UlifeGetFeedRemainResult;
import com.obravia.platform.device.ulife.result.UlifeGetFileForDayResult;
import com.obravia.platform.device.ulife.result.UlifeGetFileForMonthResult;
import com.obravia.platform.device.ulife.result.UlifeGetHumidityResult;
import com.obravia.platform.device.ulife.result.UlifeGetLightTimeInfoResult;
import com.obravia.platform.device.ulife.result.UlifeGetManualFeedResult;
import com.obravia.platform.device.ulife.result.UlifeGetMotionDetectResult;
import com.obravia.platform.device.ulife.result.UlifeGetNetlinkSignalResult;
import com.obravia.platform.device.ulife.result.UlifeGetRefreshAlarmRecordListResult;
import com.obravia.platform.device.ulife.result.UlifeGetRefreshOldestTimeResult;
import com.obravia.platform.device.ulife.result.UlifeGetRefreshRecordListResult;
import com.obravia.platform.device.ulife.result.UlifeGetStreamPswResult;
import com.obravia.platform.device.ulife.result.UlifeGetTempHumWbgtResult;
import com.obravia.platform.device.ulife.result.UlifeGetTempResult;
import com.obravia.platform.device.ulife.result.UlifeGetTimeInfoResult;
import com.obravia.platform.device.ulife.result.UlifeResetDevTimeResult;
import com.obravia.platform.device.ulife.result.UlifeSetAudioDetectResult;
import com.obravia.platform.device.ulife.result.UlifeSetMotionDetectResult;
import com.obravia.platform.device.ulife.result.UlifeSetPirDetectResult;
import com.obravia.platform.device.ulife.result.UlifeSetUpdateResult;
import com.obravia.platform.device.ulife.result.UlifeSetVideoModeResult;
import com.obravia.platform.device.ulife.result.UlifeSetWifiInfoResult;
import com.obravia.platform.device.util.LogUtil;
import com.obravia.platform.parser.BaseParser;

/**
 * Declares no fields of its own, and its one method is static, so callers use parser without
 * creating an instance and calls share no state through this class.
 */
public class UlifeResultParser extends BaseParser {
    /**
     * Holds the integer command codes that parser compares against CMDType. Any code used as a
     * case label must stay distinct from the others, because Java rejects duplicate case constants
     * at compile time. A clash between two new values is therefore caught by the build, not at run
     * time.
     */
    public static class EventType {

        /**
         * Constants are not declared in numeric order. This motion-detect getter pair sits above
         * the setter pair (0x0324/0x0325), which is declared further down. Search by value, not by
         * position, before picking a new code.
         */
        public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ                         = 0x0326;
        
        public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP                        = 0x0327;

        /**
         * The set pair of record-duration codes resolves to the generic DevResult tagged
         * DevCmd.setDevRecordDuration. The get pair builds UlifeGetDevRecordDurationResult. Many
         * pairs below split the same way: the setter becomes a DevResult told apart only by its
         * DevCmd value, and the getter gets a dedicated class.
         */
        public static final int IOTYPE_USER_IPCAM_SETRCD_DURATION_REQ                        = 0x0314;
        
        public static final int IOTYPE_USER_IPCAM_SETRCD_DURATION_RESP                       = 0x0315;

        public static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ                        = 0x0316;
        
        public static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP                       = 0x0317;

        
        /**
         * Both codes of this stream-control pair resolve to a DevResult tagged
         * DevCmd.setStreamQuality, so the result carries no stream-specific type.
         */
        public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ                         = 0x0320;               //设置画质
        
        public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP                        = 0x0321;

        
        public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ                        = 0x0324;
        
        public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP                       = 0x0325;

        
        public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ                         = 0x0322;           //查询画质
        
        public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP                        = 0x0323;

        
        /**
         * Both device-info codes build UlifeGetDevInfoResult from the full response string.
         */
        public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ                               = 0x0330;
        
        public static final int IOTYPE_USER_IPCAM_DEVINFO_RESP                              = 0x0331;

        
        /**
         * This password pair maps to DevCmd.modifyStreamPsw, while the authentication setter pair
         * further down maps to DevCmd.setStreamPsw. The two are separate commands with separate
         * tags, so keep them apart when changing either mapping.
         */
        public static final int IOTYPE_USER_IPCAM_SETPASSWORD_REQ                           = 0x0332;
        
        public static final int IOTYPE_USER_IPCAM_SETPASSWORD_RESP                          = 0x0333;
        
        public static final int IOTYPE_USER_IPCAM_GETWIFI_REQ                               = 0x0344;
        
        public static final int IOTYPE_USER_IPCAM_GETWIFI_RESP                              = 0x0345;
        
        /**
         * Declared after the getter pair even though its values (0x0342/0x0343) are lower. In
         * parser this setter pair builds UlifeSetWifiInfoResult rather than a plain DevResult.
         */
        public static final int IOTYPE_USER_IPCAM_SETWIFI_REQ                               = 0x0342;
        
        public static final int IOTYPE_USER_IPCAM_SETWIFI_RESP                              = 0x0343;

        
        /**
         * The video-mode setter pair builds UlifeSetVideoModeResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ                         = 0x0370;
        
        public static final int IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP                        = 0x0371;
        
        public static final int IOTYPE_USER_IPCAM_GET_VIDEOMODE_REQ                         = 0x0372;
        
        public static final int IOTYPE_USER_IPCAM_GET_VIDEOMODE_RESP                        = 0x0373;

        
        /**
         * The start code has no _REQ suffix; it pairs with PLAY_ALARM_RING_RESP (0x03BE). parser
         * maps both to a DevResult tagged DevCmd.startDevRing.
         */
        public static final int IOTYPE_USER_IPCAM_PLAY_ALARM_RING_START                     = 0x03BD;
        
        public static final int IOTYPE_USER_IPCAM_PLAY_ALARM_RING_RESP                      = 0x03BE;
        
        /**
         * The alarm-ring setter pair maps to DevCmd.setDevRing, and the getter pair below builds
         * UlifeGetDevRingResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_ALARM_RING_REQ                        = 0x03B6;
        
        public static final int IOTYPE_USER_IPCAM_SET_ALARM_RING_RESP                       = 0x03B7;
        
        public static final int IOTYPE_USER_IPCAM_GET_ALARM_RING_REQ                        = 0x03B8;
        
        public static final int IOTYPE_USER_IPCAM_GET_ALARM_RING_RESP                       = 0x03B9;
        
        /**
         * The stop reply code is not stop plus one. 0x03BF + 1 = 0x03C0 is already
         * GET_ALL_PARAM_REQ, so the reply uses 0x0616, placed just after GET_DEVICE_SWITCH_RESP
         * (0x0615). parser lists 0x03BF and 0x0616 together under DevCmd.stopDevRing.
         */
        public static final int IOTYPE_USER_IPCAM_PLAY_ALARM_RING_STOP                      = 0x03BF;
        
        public static final int IOTYPE_USER_IPCAM_PLAY_ALARM_RING_STOP_RESP                 = 0x0616;

        
        /**
         * Both all-parameter codes build UlifeGetDevParamInfoResult.
         */
        public static final int IOTYPE_USER_IPCAM_GET_ALL_PARAM_REQ                         = 0x03C0;
        
        public static final int IOTYPE_USER_IPCAM_GET_ALL_PARAM_RESP                        = 0x03C1;

        
        /**
         * The authentication setter pair maps to DevCmd.setStreamPsw. The getter pair builds
         * UlifeGetStreamPswResult, whose constructor takes an extra leading 0 before type, like
         * the DevResult calls.
         */
        public static final int IOTYPE_USER_IPCAM_SET_AUTHENTICATION_REQ                    = 0x03C5;
        
        public static final int IOTYPE_USER_IPCAM_SET_AUTHENTICATION_RESP                   = 0x03C6;
        
        public static final int IOTYPE_USER_IPCAM_GET_AUTHENTICATION_REQ                    = 0x03C7;
        
        public static final int IOTYPE_USER_IPCAM_GET_AUTHENTICATION_RESP                   = 0x03C8;

        
        /**
         * The time setter pair builds UlifeResetDevTimeResult, and the time getter pair builds
         * UlifeGetTimeInfoResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_TIME_PARAM_REQ                        = 0x03E3;
        
        public static final int IOTYPE_USER_IPCAM_SET_TIME_PARAM_RESP                       = 0x03E4;
        
        public static final int IOTYPE_USER_IPCAM_GET_TIME_PARAM_REQ                        = 0x03E5;
        
        public static final int IOTYPE_USER_IPCAM_GET_TIME_PARAM_RESP                       = 0x03E6;
        
        /**
         * The light setter pair resolves to a DevResult tagged DevCmd.setLightSwitch.
         */
        public static final int IOTYPE_USER_IPCAM_SET_LIGHT_REQ                             = 0x03EB;
        
        public static final int IOTYPE_USER_IPCAM_SET_LIGHT_RESP                            = 0x03EC;

        public static final int IOTYPE_USER_IPCAM_GET_LIGHT_REQ                             = 0x03ED;
        
        public static final int IOTYPE_USER_IPCAM_GET_LIGHT_RESP                            = 0x03EE;
        
        /**
         * Numerically this pair (0x03E7/0x03E8) falls between the time codes and the light codes,
         * though it is declared after both. Its setter builds SetTemperatureResult and its getter
         * UlifeGetTempResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_TEMPERATURE_REQ                      = 0x03E7;
        
        public static final int IOTYPE_USER_IPCAM_SET_TEMPERATURE_RESP                     = 0x03E8;
        
        public static final int IOTYPE_USER_IPCAM_GET_TEMPERATURE_REQ                      = 0x03E9;
        
        public static final int IOTYPE_USER_IPCAM_GET_TEMPERATURE_RESP                     = 0x03EA;


        /**
         * The audio-alarm codes map to detect results: the setter pair to
         * UlifeSetAudioDetectResult, the getter pair to UlifeGetAudioDetectResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_AUDIO_ALARM_REQ                      = 0x03EF;
        
        public static final int IOTYPE_USER_IPCAM_SET_AUDIO_ALARM_RESP                     = 0x03F0;
        
        public static final int IOTYPE_USER_IPCAM_GET_AUDIO_ALARM_REQ                      = 0x03F1;
        
        public static final int IOTYPE_USER_IPCAM_GET_AUDIO_ALARM_RESP                     = 0x03F2;

        public static final int IOTYPE_USER_IPCAM_RESET_REQ                                 = 0x03F7;
        
        public static final int IOTYPE_USER_IPCAM_RESET_RESP                                = 0x03F8;
        
        /**
         * Declared before the battery pair even though its values are higher (0x0802 vs 0x0800).
         * Both getters build results that take a leading 0 argument: UlifeGetNetlinkSignalResult
         * and UlifeGetBatteryLevelResult.
         */
        public static final int IOTYPE_USER_IPCAM_GET_NETLINKSIGNAL_REQ                     = 0x0802;
        
        public static final int IOTYPE_USER_IPCAM_GET_NETLINKSIGNAL_RESP                    = 0x0803;
        
        public static final int IOTYPE_USER_IPCAM_GET_BATTERY_LEVEL_REQ                     = 0x0800;
        
        public static final int IOTYPE_USER_IPCAM_GET_BATTERY_LEVEL_RESP                    = 0x0801;

        //湿度
        public static final int IOTYPE_USER_IPCAM_SET_HUMIDITY_REQ                          = 0x0804;
        
        /**
         * With the request code above, the humidity setter resolves to DevCmd.setHumidity. The
         * getter pair below builds UlifeGetHumidityResult with a leading 0.
         */
        public static final int IOTYPE_USER_IPCAM_SET_HUMIDITY_RESP                         = 0x0805;  
        
        public static final int IOTYPE_USER_IPCAM_GET_HUMIDITY_REQ                          = 0x0806;
        
        public static final int IOTYPE_USER_IPCAM_GET_HUMIDITY_RESP                         = 0x0807; 

        //WBGT
        public static final int IOTYPE_USER_IPCAM_SET_WBGT_REQ                              = 0x0808;
        
        /**
         * The WBGT setter resolves to DevCmd.setDevWbgt. The getter builds UlifeGetDevWbgtResult,
         * also with a leading 0.
         */
        public static final int IOTYPE_USER_IPCAM_SET_WBGT_RESP                             = 0x0809;  
        
        public static final int IOTYPE_USER_IPCAM_GET_WBGT_REQ                              = 0x080A;
        
        public static final int IOTYPE_USER_IPCAM_GET_WBGT_RESP                             = 0x080B;

        //温湿度WBGT
        public static final int IOTYPE_USER_IPCAM_SET_TEMP_HUM_WBGT_REQ                     = 0x080C;

        /**
         * The combined setter resolves to DevCmd.setTempHumWbgt. The combined getter builds
         * UlifeGetTempHumWbgtResult without the leading 0 that the separate humidity and WBGT
         * getters pass.
         */
        public static final int IOTYPE_USER_IPCAM_SET_TEMP_HUM_WBGT_RESP                    = 0x080D;

        public static final int IOTYPE_USER_IPCAM_GET_TEMP_HUM_WBGT_REQ                     = 0x080E;

        public static final int IOTYPE_USER_IPCAM_GET_TEMP_HUM_WBGT_RESP                    = 0x080F;

        //Feeder
        public static final int IOTYPE_USER_IPCAM_SET_MANUAL_FEED_REQ                       = 0x0810;

        /**
         * Feeder codes run from 0x0810 to 0x081D, then jump to 0x0820, 0x0828 and 0x082A. The
         * manual-feed setter maps to DevCmd.setManualFeed, and its getter builds
         * UlifeGetManualFeedResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_MANUAL_FEED_RESP                      = 0x0811;

        public static final int IOTYPE_USER_IPCAM_GET_MANUAL_FEED_REQ                       = 0x0812;

        public static final int IOTYPE_USER_IPCAM_GET_MANUAL_FEED_RESP                      = 0x0813;

        /**
         * The auto-feed setter maps to DevCmd.setAutoFeedPlan, and the getter pair builds
         * UlifeGetAutoFeedPlanResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_AUTO_FEED_REQ                         = 0x0814;

        public static final int IOTYPE_USER_IPCAM_SET_AUTO_FEED_RESP                        = 0x0815;

        public static final int IOTYPE_USER_IPCAM_GET_AUTO_FEED_REQ                         = 0x0816;

        public static final int IOTYPE_USER_IPCAM_GET_AUTO_FEED_RESP                        = 0x0817;

        /**
         * The bowl-setting setter maps to DevCmd.setBowlSetting, and the getter pair builds
         * UlifeGetBowlSettingResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_BOWL_SETTING_REQ                      = 0x0818;

        public static final int IOTYPE_USER_IPCAM_SET_BOWL_SETTING_RESP                     = 0x0819;

        public static final int IOTYPE_USER_IPCAM_GET_BOWL_SETTING_REQ                      = 0x081A;

        public static final int IOTYPE_USER_IPCAM_GET_BOWL_SETTING_RESP                     = 0x081B;

        /**
         * Deduct-weight and calibration have only setter pairs. They resolve to
         * DevCmd.setDeductWeight and DevCmd.setFeedCalibration.
         */
        public static final int IOTYPE_USER_IPCAM_SET_DEDUCT_WEIGHT_REQ                     = 0x081C;

        public static final int IOTYPE_USER_IPCAM_SET_DEDUCT_WEIGHT_RESP                    = 0x081D;

        public static final int IOTYPE_USER_IPCAM_SET_FEED_CALIBRATION_REQ                  = 0x0820;

        public static final int IOTYPE_USER_IPCAM_SET_FEED_CALIBRATION_RESP                 = 0x0821;

        @Deprecated
        public static final int IOTYPE_USER_IPCAM_GET_FEED_REMAIN_REQ                       = 0x0828;

        @Deprecated
        public static final int IOTYPE_USER_IPCAM_GET_FEED_REMAIN_RESP                      = 0x0829;

        /**
         * The bowl-switch setter pair resolves to DevCmd.setBowlSwitch.
         */
        public static final int IOTYPE_USER_IPCAM_SET_BOWL_SWITCH_REQ                       = 0x082A;

        public static final int IOTYPE_USER_IPCAM_SET_BOWL_SWITCH_RESP                      = 0x082B;


        /**
         * The light-timing setter maps to DevCmd.setLightTimeInfo, and the getter pair builds
         * UlifeGetLightTimeInfoResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_LIGHT_TIMING_INFO_REQ                 = 0x03FA;
        
        public static final int IOTYPE_USER_IPCAM_SET_LIGHT_TIMING_INFO_RESP                = 0x03FB;
        
        public static final int IOTYPE_USER_IPCAM_GET_LIGHT_TIMING_INFO_REQ                 = 0x03FC;
        
        public static final int IOTYPE_USER_IPCAM_GET_LIGHT_TIMING_INFO_RESP                = 0x03FD;

        
        /**
         * The ability request and response (0x03C9/0x03CA) build UlifeGetDevCapabilityResult.
         */
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY_REQ                    = 0x03C9;
        
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY_RESP                   = 0x03CA;
        
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY1_RESP                  = 0x0505;
        
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY2_RESP                  = 0x0507;

        
        /**
         * The update pair builds UlifeSetUpdateResult, and the cancel pair below builds
         * UlifeCancelUpdateResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_UPDATE_REQ                            = 0x0450;
        
        public static final int IOTYPE_USER_IPCAM_SET_UPDATE_RESP                           = 0x0451;
        
        public static final int IOTYPE_USER_IPCAM_SET_CANCEL_UPDATE_REQ                     = 0x0452;
        
        public static final int IOTYPE_USER_IPCAM_SET_CANCEL_UPDATE_RESP                    = 0x0453;

        //PIR感应开关
        public static final int IOTYPE_USER_IPCAM_SET_PIRDETECT_REQ                         = 0x03DF;
        
        /**
         * With its request code above, this PIR setter pair builds UlifeSetPirDetectResult.
         */
        public static final int IOTYPE_USER_IPCAM_SET_PIRDETECT_RESP                        = 0x03E0;

        public static final int IOTYPE_USER_IPCAM_GET_PIRDETECT_REQ                         = 0x03E1;
        
        public static final int IOTYPE_USER_IPCAM_GET_PIRDETECT_RESP                        = 0x03E2;

        //手动录像 
        public static final int IOTYPE_USER_IPCAM_MANUAL_RECORD_REQ                         = 0x03D7;
        
        /**
         * The manual-record pair resolves to a DevResult tagged DevCmd.setDevRecord.
         */
        public static final int IOTYPE_USER_IPCAM_MANUAL_RECORD_RESP                        = 0x03D8;

        //存储信息 
        public static final int IOTYPE_USER_IPCAM_GET_STORAGE_INFO_REQ                      = 0x03D9;
        
        /**
         * The storage-info pair builds UlifeGetDevSdInfoResult.
         */
        public static final int IOTYPE_USER_IPCAM_GET_STORAGE_INFO_RESP                     = 0x03DA;


        //格式化存储 
        public static final int IOTYPE_USER_IPCAM_FORMAT_STORAGE_REQ                        = 0x03DB;
        
        /**
         * The format pair builds UlifeFormatDevSdResult.
         */
        public static final int IOTYPE_USER_IPCAM_FORMAT_STORAGE_RESP                       = 0x03DC;

        //获取月事件列表
        public static final int IOTYPE_USER_IPCAM_GET_MONTH_EVENT_LIST_REQ                  = 0x03CB;
        
        /**
         * The month event list builds UlifeGetFileForMonthResult, and the day list below builds
         * UlifeGetFileForDayResult.
         */
        public static final int IOTYPE_USER_IPCAM_GET_MONTH_EVENT_LIST_RESP                 = 0x03CC;

        //获取日事件列表
        public static final int IOTYPE_USER_IPCAM_GET_DAY_EVENT_LIST_REQ                    = 0x03CD;
        
        public static final int IOTYPE_USER_IPCAM_GET_DAY_EVENT_LIST_RESP                   = 0x03CE;

        //删除录像文件
        public static final int IOTYPE_USER_IPCAM_DEL_RECORDFILE_REQ                        = 0x03D5;
        
        /**
         * The delete pair resolves to DevCmd.deleteFileFromDev.
         */
        public static final int IOTYPE_USER_IPCAM_DEL_RECORDFILE_RESP                       = 0x03D6;

        
        /**
         * The status pair builds UlifeCheckDoorCamStatusResult. It shares the 0x10xx range with
         * PTZ (0x1001) and the doorbell codes (0x1008 to 0x100B).
         */
        public static final int IOTYPE_USER_IPCAM_GET_CAMEREA_STATUS_REQ                    = 0x1004;

        public static final int IOTYPE_USER_IPCAM_GET_CAMEREA_STATUS_RESP                   = 0x1005;

        /**
         * In hex, 0x0609 is followed directly by 0x0610, so 0x060A to 0x060F are not declared
         * here. The switch, mic, LED, night and NTSC/PAL setters each map to a DevResult with its
         * own DevCmd. The night getter, SSID search and switch getter build dedicated classes.
         */
        public static final int IOTYPE_USER_IPCAM_DEVICE_SWITCH_REQ                         = 0x0600;
        public static final int IOTYPE_USER_IPCAM_DEVICE_SWITCH_RESP                        = 0x0601;
        public static final int IOTYPE_USER_IPCAM_DEVICE_MIC_SWITCH_REQ                     = 0x0602;
        public static final int IOTYPE_USER_IPCAM_DEVICE_MIC_SWITCH_RESP                    = 0x0603;
        public static final int IOTYPE_USER_IPCAM_DEVICE_LED_SWITCH_REQ                     = 0x0604;
        public static final int IOTYPE_USER_IPCAM_DEVICE_LED_SWITCH_RESP                    = 0x0605;
        public static final int IOTYPE_USER_IPCAM_DEVICE_SET_NIGHT_SWITCH_REQ               = 0x0606;
        public static final int IOTYPE_USER_IPCAM_DEVICE_SET_NIGHT_SWITCH_RESP              = 0x0607;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_NIGHT_SWITCH_REQ               = 0x0608;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_NIGHT_SWITCH_RESP              = 0x0609;
        public static final int IOTYPE_USER_IPCAM_DEVICE_NTSC_PAL_REQ                       = 0x0610;
        public static final int IOTYPE_USER_IPCAM_DEVICE_NTSC_PAL_RESP                      = 0x0611;
        public static final int IOTYPE_USER_IPCAM_DEVICE_SEARCH_SSID_REQ                    = 0x0612;
        public static final int IOTYPE_USER_IPCAM_DEVICE_SEARCH_SSID_RESP                   = 0x0613;
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_SWITCH_REQ                     = 0x0614;
        public static final int IOTYPE_USER_IPCAM_GET_DEVICE_SWITCH_RESP                    = 0x0615;


        //Doorbell
        public static final int IOTYPE_USER_IPCAM_SET_DOORBELL_RING_REMIND_REQ                    = 0x1008;//Doorbell Ring Remind set
        /**
         * The ring-remind pair maps to DevCmd.setDoorbellRingRemind, and the LED-remind pair maps
         * to DevCmd.setDoorbellLedRemind.
         */
        public static final int IOTYPE_USER_IPCAM_SET_DOORBELL_RING_REMIND_RESP                   = 0x1009;//Doorbell Ring 
        public static final int IOTYPE_USER_IPCAM_SET_DOORBELL_LED_REMIND_REQ                     = 0x100A;//Doorbell LED Remind set
        public static final int IOTYPE_USER_IPCAM_SET_DOORBELL_LED_REMIND_RESP                    = 0x100B;//Doorbell LED Remind


        /**
         * Codes 0x0780 to 0x0789 form five consecutive pairs. Each pair has its own result class
         * for all-records, all-alarms, refreshed records, refreshed alarm records or the
         * oldest-time refresh.
         */
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_ALLRECORDLIST_REQ                     = 0x0780;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_ALLRECORDLIST_RESP                    = 0x0781;

        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_ALLALARMLIST_REQ                      = 0x0782;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_ALLALARMLIST_RESP                     = 0x0783;

        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_RECORDLIST_REQ                = 0x0784;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_RECORDLIST_RESP               = 0x0785;
        //----------------------------重新拉ALARM后续的列表
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_ALARM_RECORDLIST_REQ          = 0x0786;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_ALARM_RECORDLIST_RESP         = 0x0787;
        //----------------------------重新拉最老事件的列表
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_OLDEST_TIME_REQ               = 0x0788;
        public static final int IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_OLDEST_TIME_RESP              = 0x0789;

        /**
         * The only code with no partner; parser lists it alone and tags the result DevCmd.ptz.
         */
        public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND                               = 0x1001;

    }

    // Only event type 3 carries a device command response; other types yield null.
    public static DevResult parser(int type, int errorCode, String response) {
        // Starts as null so that every path not reaching a case assignment ends at the final
        // return with null.
        DevResult result = null;
        // Types other than 3 skip both JSON parsing and logging. A malformed string under another
        // type therefore cannot throw here and leaves no log trace.
        if (3 == type) {
            // A fresh Gson per call keeps the method free of shared fields.
            Gson gson = new Gson();
            // Gson returns null for a null string, which the check below catches. Malformed JSON
            // makes Gson throw JsonSyntaxException, which is not caught here and propagates to the
            // caller.
            DevResponse devResponse = gson.fromJson(response, DevResponse.class);
            // The conditions must keep this order: with short-circuit ||, Body is only read once
            // devResponse is known to be non-null, and DeviceParam only once Body is.
            if (devResponse == null || devResponse.Body == null || devResponse.Body.DeviceParam == null) {
                // The only trace of a dropped reply: it logs the native error code and the raw
                // text under DEV_JNI, with no command code since none could be read.
                LogUtil.d("DEV_JNI", "-------------Parser:code=" + errorCode + "::" + response);
                return null;
            }

            // The log line and the switch below both read devResponse.Body.DeviceParam.CMDType
            // directly. A response that does not parse to an object with Body and DeviceParam
            // present yields null above. The raw response string is logged in full under the
            // DEV_JNI tag before any mapping is done.
            LogUtil.d("DEV_JNI", "-------------Parser:" + devResponse.Body.DeviceParam.CMDType + ":" + ":code="+ errorCode + "::ResultCode="+devResponse.ResultCode + "::" + response);
            // The native error code takes priority; the device's own ResultCode is used only when
            // the native layer reported 0.
            int resultCode = errorCode;

            // Example: errorCode 0 with ResultCode 2 gives resultCode 2. errorCode -3 with
            // ResultCode 0 gives -3, so a native failure is never hidden by a device success.
            if (resultCode == 0) {
                resultCode = devResponse.ResultCode;
            }

            // Every case group except PTZ lists both codes of a pair, so a reply tagged with the
            // request code or the response code builds the same result. Order inside a group has
            // no effect.
            switch (devResponse.Body.DeviceParam.CMDType) {
                case EventType.IOTYPE_USER_IPCAM_SETRCD_DURATION_REQ:
                case EventType.IOTYPE_USER_IPCAM_SETRCD_DURATION_RESP:
                    // Set-style commands without a dedicated class share DevResult and are told
                    // apart only by the DevCmd value. Callers must check that value, not the
                    // class, to know which command answered.
                    result = new DevResult(0, DevResult.DevCmd.setDevRecordDuration, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ:
                case EventType.IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP:
                    // Dedicated classes receive the raw response string rather than the parsed
                    // DevResponse, so any payload fields are read from the JSON again inside those
                    // classes.
                    result = new UlifeGetDevRecordDurationResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ:
                case EventType.IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setStreamQuality, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ:
                case EventType.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP:
                    result = new UlifeSetMotionDetectResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ:
                case EventType.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP:
                    result = new UlifeGetMotionDetectResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVINFO_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVINFO_RESP:
                    result = new UlifeGetDevInfoResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SETPASSWORD_REQ:
                case EventType.IOTYPE_USER_IPCAM_SETPASSWORD_RESP:
                    result = new DevResult(0, DevResult.DevCmd.modifyStreamPsw, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SETWIFI_REQ:
                case EventType.IOTYPE_USER_IPCAM_SETWIFI_RESP:
                    result = new UlifeSetWifiInfoResult(type, resultCode,
                            response);
                    break;

                case EventType.IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP:
                    result = new UlifeSetVideoModeResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_ALARM_RING_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_ALARM_RING_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevRing, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_ALARM_RING_RESP:
                case EventType.IOTYPE_USER_IPCAM_GET_ALARM_RING_REQ:
                    result = new UlifeGetDevRingResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_PLAY_ALARM_RING_START:
                case EventType.IOTYPE_USER_IPCAM_PLAY_ALARM_RING_RESP:
                    result = new DevResult(0, DevResult.DevCmd.startDevRing, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_PLAY_ALARM_RING_STOP:
                case EventType.IOTYPE_USER_IPCAM_PLAY_ALARM_RING_STOP_RESP:
                    result = new DevResult(0, DevResult.DevCmd.stopDevRing, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_ALL_PARAM_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_ALL_PARAM_RESP:
                    result = new UlifeGetDevParamInfoResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_AUTHENTICATION_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_AUTHENTICATION_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setStreamPsw, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_AUTHENTICATION_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_AUTHENTICATION_RESP:
                    // Some dedicated classes take a leading 0 before type, as DevResult does;
                    // others, such as the one above, start with type. Check each constructor's
                    // signature before moving a code between classes.
                    result = new UlifeGetStreamPswResult(0, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_DEVICE_ABILITY_RESP:
                    result = new UlifeGetDevCapabilityResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_MONTH_EVENT_LIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_MONTH_EVENT_LIST_RESP:
                    result = new UlifeGetFileForMonthResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_DAY_EVENT_LIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_DAY_EVENT_LIST_RESP:
                    result = new UlifeGetFileForDayResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEL_RECORDFILE_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEL_RECORDFILE_RESP:
                    result = new DevResult(0, DevResult.DevCmd.deleteFileFromDev, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_MANUAL_RECORD_REQ:
                case EventType.IOTYPE_USER_IPCAM_MANUAL_RECORD_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevRecord, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_STORAGE_INFO_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_STORAGE_INFO_RESP:
                    result = new UlifeGetDevSdInfoResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_FORMAT_STORAGE_REQ:
                case EventType.IOTYPE_USER_IPCAM_FORMAT_STORAGE_RESP:
                    result = new UlifeFormatDevSdResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_PIRDETECT_RESP:
                case EventType.IOTYPE_USER_IPCAM_SET_PIRDETECT_REQ:
                    result = new UlifeSetPirDetectResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_TIME_PARAM_RESP:
                case EventType.IOTYPE_USER_IPCAM_SET_TIME_PARAM_REQ:
                    result = new UlifeResetDevTimeResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_TIME_PARAM_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_TIME_PARAM_RESP:
                    result = new UlifeGetTimeInfoResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_TEMPERATURE_RESP:
                case EventType.IOTYPE_USER_IPCAM_SET_TEMPERATURE_REQ:
                    // The only mapping here whose result class comes from
                    // com.obravia.platform.device.result rather than the ulife result package.
                    result = new SetTemperatureResult(0, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_TEMPERATURE_RESP:
                case EventType.IOTYPE_USER_IPCAM_GET_TEMPERATURE_REQ:
                    result = new UlifeGetTempResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_LIGHT_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_LIGHT_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setLightSwitch, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_AUDIO_ALARM_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_AUDIO_ALARM_RESP:
                    result = new UlifeSetAudioDetectResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_AUDIO_ALARM_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_AUDIO_ALARM_RESP:
                    result = new UlifeGetAudioDetectResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_LIGHT_TIMING_INFO_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_LIGHT_TIMING_INFO_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setLightTimeInfo, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_LIGHT_TIMING_INFO_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_LIGHT_TIMING_INFO_RESP:
                    result = new UlifeGetLightTimeInfoResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_UPDATE_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_UPDATE_RESP:
                    result = new UlifeSetUpdateResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_CANCEL_UPDATE_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_CANCEL_UPDATE_RESP:
                    result = new UlifeCancelUpdateResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SWITCH_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevSwitch, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_MIC_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_MIC_SWITCH_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevMicSwitch, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_LED_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_LED_SWITCH_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevLedSwitch, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SET_NIGHT_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SET_NIGHT_SWITCH_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevNightSwitch, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_DOORBELL_RING_REMIND_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_DOORBELL_RING_REMIND_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDoorbellRingRemind, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_DOORBELL_LED_REMIND_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_DOORBELL_LED_REMIND_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDoorbellLedRemind, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_NIGHT_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_NIGHT_SWITCH_RESP:
                    result = new UlifeGetDevNightSwitchResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_NTSC_PAL_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_NTSC_PAL_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevNtscPal, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SEARCH_SSID_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_SEARCH_SSID_RESP:
                    // A search code yields a list result: both SSID search codes build
                    // UlifeGetDevWifiListResult, not a DevResult tag.
                    result = new UlifeGetDevWifiListResult(0, type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_CAMEREA_STATUS_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_CAMEREA_STATUS_RESP:
                    result = new UlifeCheckDoorCamStatusResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_DEVICE_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_DEVICE_SWITCH_RESP:
                    result = new UlifeGetDevSwitchResult(type, resultCode,
                            response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_ALLRECORDLIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_ALLRECORDLIST_RESP:
                    result = new UlifeGetAllRecordListResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_ALLALARMLIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_ALLALARMLIST_RESP:
                    result = new UlifeGetAllAlarmListResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_RECORDLIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_RECORDLIST_RESP:
                    result = new UlifeGetRefreshRecordListResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_ALARM_RECORDLIST_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_ALARM_RECORDLIST_RESP:
                    result = new UlifeGetRefreshAlarmRecordListResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_OLDEST_TIME_REQ:
                case EventType.IOTYPE_USER_IPCAM_DEVICE_GET_REFRESH_OLDEST_TIME_RESP:
                    result = new UlifeGetRefreshOldestTimeResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_BATTERY_LEVEL_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_BATTERY_LEVEL_RESP:
                    // The battery, signal, humidity and WBGT getters all pass the leading 0,
                    // unlike the feeder getters further down.
                    result = new UlifeGetBatteryLevelResult(0, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_NETLINKSIGNAL_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_NETLINKSIGNAL_RESP:
                    result = new UlifeGetNetlinkSignalResult(0, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_HUMIDITY_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_HUMIDITY_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setHumidity, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_HUMIDITY_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_HUMIDITY_RESP:
                    result = new UlifeGetHumidityResult(0, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_WBGT_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_WBGT_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDevWbgt, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_WBGT_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_WBGT_RESP:
                    result = new UlifeGetDevWbgtResult(0, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_TEMP_HUM_WBGT_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_TEMP_HUM_WBGT_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setTempHumWbgt, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_TEMP_HUM_WBGT_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_TEMP_HUM_WBGT_RESP:
                    result = new UlifeGetTempHumWbgtResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_MANUAL_FEED_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_MANUAL_FEED_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setManualFeed, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_MANUAL_FEED_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_MANUAL_FEED_RESP:
                    result = new UlifeGetManualFeedResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_AUTO_FEED_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_AUTO_FEED_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setAutoFeedPlan, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_AUTO_FEED_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_AUTO_FEED_RESP:
                    result = new UlifeGetAutoFeedPlanResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_BOWL_SETTING_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_BOWL_SETTING_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setBowlSetting, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_GET_BOWL_SETTING_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_BOWL_SETTING_RESP:
                    result = new UlifeGetBowlSettingResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_DEDUCT_WEIGHT_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_DEDUCT_WEIGHT_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setDeductWeight, type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_FEED_CALIBRATION_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_FEED_CALIBRATION_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setFeedCalibration, type, resultCode, response);
                    break;
                // Deprecated codes are still matched here, so replies tagged with them keep
                // producing feed-remain results.
                case EventType.IOTYPE_USER_IPCAM_GET_FEED_REMAIN_REQ:
                case EventType.IOTYPE_USER_IPCAM_GET_FEED_REMAIN_RESP:
                    result = new UlifeGetFeedRemainResult(type, resultCode, response);
                    break;
                case EventType.IOTYPE_USER_IPCAM_SET_BOWL_SWITCH_REQ:
                case EventType.IOTYPE_USER_IPCAM_SET_BOWL_SWITCH_RESP:
                    result = new DevResult(0, DevResult.DevCmd.setBowlSwitch, type, resultCode, response);
                    break;
                // A single label, so only 0x1001 reaches DevCmd.ptz; there is no separate response
                // code to match.
                case EventType.IOTYPE_USER_IPCAM_PTZ_COMMAND:
                    result = new DevResult(0, DevResult.DevCmd.ptz, type, resultCode, response);
                    break;
                // Unlisted command codes leave result null. The earlier log line is the only
                // record that such a reply arrived.
                default:
                    break;
            }
        }

        // Null for event types other than 3, for responses without Body or DeviceParam, and for
        // command codes with no case.
        return result;
    }
}
