package com.mitenix.android.camera.ulifeplus.ui.play.experience;

import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;
import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;

import java.util.List;

/**
 * Groups the presenter and view interfaces of the experience play screen. Both are
 * package-private, so only classes in this package can implement them.
 */
public class PlayExpContract {
    /**
     * Actions the screen asks for. The record methods' flag decides start versus stop, and
     * changeDev's second flag decides whether playback starts at once.
     */
    interface Presenter extends IPresenter<PlayExpContract.View> {

        /**
         * 请求设备数据
         */
        void requestDeviceData();

        /**
         * 请求WBGT数据
         */
        void requestWBGTData();

        /**
         * 更新设备数据
         */
        void refreshDeviceData();


        /**
         * 处理屏幕方向改变
         *
         * @param orientation 方向
         */
        void handleScreenOrientation(int orientation);

        /**
         * 是否为四分屏
         *
         * @param isFourScreen 是否切换到四分屏
         */
        void isToFourScreen(boolean isFourScreen);

        /**
         * 拍照
         */
        void capture();

        /**
         * 录像
         *
         * @param isStart 是否开启录像
         */
        void record(boolean isStart);

        /**
         * 录像
         *
         * @param isStart      是否开启录像
         * @param isHorizontal 是否为横屏
         */
        void record(boolean isStart, boolean isHorizontal);

        /**
         * 音频
         *
         * @param isStart 是否开启音频
         */
        void audio(boolean isStart);

        /**
         * 对讲
         *
         * @param isStart 是否开启对讲
         */
        void speak(boolean isStart);

        /**
         * 切换设备
         *
         * @param deviceId 设备id
         * @param isPlay   是否自动播放
         */
        void changeDev(String deviceId, boolean isPlay);

        /**
         * 切换视频状态
         *
         * @param status true为播放，false为暂停
         */
        void handleVideoPlayStatus(boolean status);

        /*重新赋值*/
        boolean resetDevice();
        /*处理resume*/
        void onResume();

    }

    /**
     * Callbacks the presenter uses to update the screen, including temperature, humidity and WBGT
     * readings. showRecordView returns whether the record view was actually shown.
     * handleResumeView takes the device's online state and whether video is open.
     */
    interface View {
        /**
         * 设置设备列表
         */
        void setDeviceList(List<Device> deviceList);

        /**
         * 更新设备数据
         */
        void refreshDeviceData(Device device);

        /**
         * 设置温度信息
         */
        void setTempInfo(TempInfo tempInfo);

        /**
         * 设置湿度信息
         */
        void setHumInfo(HumInfo humInfo);

        /**
         * 设置WBGT信息
         */
        void setWBGTInfo(WbgtInfo wbgtInfo);

        /**
         * 设置设备数据
         */
        void setDeviceData(Device device);

        /**
         * 处理竖屏或全屏显示
         *
         * @param isPortrait true为竖屏，false为全屏
         */
        void showPortraitOrFullScreenView(boolean isPortrait);

        /**
         * 显示单屏
         */
        void showSingleScreenView();

        /**
         * 显示四屏
         */
        void showFourScreenView();

        /**
         * 显示拍照图
         *
         * @param path 图片地址
         */
        void showCaptureView(String path);

        /**
         * 显示录像布局
         * <p>
         * true为开始，false为结束
         *
         * @param isRecord     是否开启录像
         * @param path         视频地址
         * @param isHorizontal 是否为横屏
         * @return 是否显示
         */
        boolean showRecordView(boolean isRecord, String path, boolean isHorizontal);

        /**
         * 显示音频
         */
        void showAudioView(boolean isOpenAudio);

        /**
         * 显示播放状态界面
         */
        void showPlayStateView(boolean isPlay);

        /**
         * 显示对讲界面
         */
        void showSpeakView(boolean isStartSpeak);

        /**
         * 显示设备开关提示页面
         */
        void showDevSwitchOffView();

        /*处理resume*/
        void handleResumeView(boolean online,boolean isVideoOpen);

    }
}
