/*
 * Shared constants: string keys for intent extras and stored preferences, request and type codes,
 * level values and error codes from the playback and download layer. All of them are static final
 * primitives or strings, so Java inlines their values into the classes that read them, and
 * changing a value means rebuilding every user.
 */
package com.mitenix.android.camera.ulifeplus.contact;

public class Contact {

    /**
     * Each key string equals its own constant name; changing the text makes anything already
     * written under the old key unreachable.
     */
    public static final String SP_GOSBELL_SERVER = "SP_GOSBELL_SERVER";
    public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE";
    //message type
    public static final int PHOTO_FILE_TYPE = 1;
    /**
     * Video is 0 and photo is 1, so an int field that was never assigned reads as the video type.
     */
    public static final int VIDEO_FILE_TYPE = 0;
    public static final int BIND_DELAY = 5000;
    /**
     * The three levels span 0 to 100 in steps of 50.
     */
    public static final int LEVEL_HEIGH = 100;
    public static final int LEVEL_MIDDLE = 50;
    public static final int LEVEL_LOW = 0;

    //绑定设备信息
    public static final int BIND_DEV_TYPE = 1001;
    //解除绑定
    public static final int UNBIND_DEV_TYPE = 1002;
    //修改设备名称
    public static final int MODIFY_DEV_NAME = 1003;
    //跳转选择设备名称
    public static final int SELECT_DEV_NAME = 1004;
    //返回选择设备名称
    public static final int RESULT_SELECT_DEV_NAME = 1005;
    //系统灯语声音设置
    public static final int VOICE_CONFIG = 10;
    //设备添加录音
    public static final int VOICE_ADD_CAM = 11;

    /**
     * Intent extra keys start here; the sender and the receiver must use the same constant for a
     * value to arrive.
     */
    public static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_INFO";

    public static final String EXTRA_NEW_INTENT_TYPE = "EXTRA_NEW_INTENT_TYPE";
    public static final String EXTRA_PUSH_SHOW_TYPE = "EXTRA_PUSH_SHOW_TYPE";
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

    /**
     * These reuse 10 and 11, the same numbers as VOICE_CONFIG, VOICE_ADD_CAM, GOSBELL_BETA and
     * GOSBELL_RELEASE, so a bare value does not tell which group it came from; compare it only
     * against constants of one group.
     */
    public static final int TYPE_SHOW_STATUS = 10;
    public static final int TYPE_SHOW_CALLING = 11;

    //系统声音
    public static final String EXTRA_VOICE_TYPE = "EXTRA_VOICE_TYPE";

    //跳转选择设备的名称
    public static final String EXTRA_SELECTED_DEV_NAME = "EXTRA_SELECTED_DEV_NAME";
    /**
     * Travels alongside EXTRA_SELECTED_DEV_NAME in the same intent.
     */
    public static final String EXTRA_SELECTED_DEV_NAME_TYPE = "EXTRA_SELECTED_DEV_NAME_TYPE";

    //文件路径
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";

    //删除文件的类型 图片还是视频
    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";

    public static final String EXTRA_FILE_DAY = "EXTRA_FILE_DAY";

    //本地文件的路径uri
    public static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";
    //跳转对应的解码器
    public static final String EXTRA_DEC_CHN = "EXTRA_DEC_CHN";
    //打开直播流
    public static final String EXTRA_OPEN_LIVE_STREAM = "EXTRA_OPEN_LIVE_STREAM";
    public static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    //存储回放模式到SP
    public static final String EXTRA_BACK_PLAY_MODE = "EXTRA_BACK_PLAY_MODE";
    /**
     * Separate key from EXTRA_BACK_PLAY_MODE, so the two values are stored and read independently.
     */
    public static final String EXTRA_ONLY_ONE_BACK_PLAY_MODE = "EXTRA_ONLY_ONE_BACK_PLAY_MODE";
    //回放日历自动跳转时间
    public static final String EXTRA_AUTO_BACK_PLAY_TIME = "EXTRA_AUTO_BACK_PLAY_TIME";

    //保存当前开发者的模式
    public static final String EXTRA_CURRENT_PLAY_MODE = "EXTRA_CURRENT_PLAY_MODE";

    public static final String EXTRA_CLOUD_PLAY_INFO = "EXTRA_CLOUD_PLAY_INFO";

    /**
     * Release is 11 and beta is 10, one apart, in the same range as the display and voice codes
     * above.
     */
    public static final int GOSBELL_RELEASE = 11;
    public static final int GOSBELL_BETA = 10;
    //(底层)解码视频流时出错
    public static final int NetProErr_OPENFILE = -1012;
    public static final int NetProErr_GETMODE = -1013;
    //下载失败,服务已断开
    public static final int NetProErr_DOWNLOADTimeOut = -1014;
    //下载时打开文件失败
    public static final int NetProErr_DOWNLOADERR = -1015;
    //下载过程中，写文件失败
    public static final int NetProErr_DOWNLOADINGERR = -1016;
    //下载中，请稍后
    public static final int NetProErr_DOWNLOADING = -1017;

    //存储当前改回放页面的回放长视频的时间
    public static final String EXTRA_SAVE_VIDEO_BACKPLAY_MODE = "EXTRA_SAVE_VIDEO_BACKPLAY_MODE";

    //指出是否回放界面显示或者关闭(true 表示显示，false表示关闭)
    public static final String EXTRA_SAVE_VIDEO_INDICATE_TIME = "EXTRA_SAVE_VIDEO_INDICATE_TIME";

    //存储当前页面的
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME";
    /**
     * Pairs with the start-time key above; both are needed to describe one event's time span.
     */
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME";

}
