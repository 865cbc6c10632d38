/*
 * Maps a numeric alarm type from a push message to a localized string: either a full message with
 * the device name, or a short type label. Type 0 is read as 1, and any type without a case keeps
 * the video motion text set before the switch.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;

import com.mitenix.android.R;

public class ParseUtil {

    public static String parsePushMessage(Context context, int msgType, String name) {
        // This initial value is the fallback for unlisted types such as 5. Example: msgType 0
        // becomes 1 and also gives video motion.
        int res = R.string.alarm_video_motion;
//        0:视频移动报警
//        1：视频移动报警
//        2:外部侦测设备移动
//        3:pir与视频同时移动
//        4：声音报警
//        6：温度报警
//        7：温度过低报警
//        8：湿度过高
//        9 湿度过低
//        10：wbgt报警
//        11：wbgt低报警
//        12：按钮响铃
        switch (msgType == 0 ? 1 : msgType) {
            case 1:
            case 19:
            case 21:// 视频移动报警
                res = R.string.alarm_video_motion;
                break;
            case 2://PIR外部侦测报警
                res = R.string.alarm_pir_motion;
                break;
            case 3:
                res = R.string.alarm_pir_video_motion;
                break;
            case 4:
                res = R.string.alarm_voice_motion;
                break;

            case 6://温度传感器
            case 7:
                res = R.string.alarm_temprature;
                break;
            case 8://湿度传感器高低报警
            case 9:
                res = R.string.alarm_hum;
                break;

            case 10://WBGT外部侦测
            case 11:
                res = R.string.alarm_wbgt;
                break;

            case 12:// 按钮响铃
            case 22:
                res = R.string.alarm_calling;
                break;

            case 18:
                res = R.string.alarm_online;
                break;
            case 20:
                res = R.string.alarm_battery_level_low;
                break;
            // Codes 1000 and 1001 have cases only here; parsePushMessageAlarmType has none for
            // them, so it labels them as video motion.
            case 1000:
                res = R.string.alarm_cloud_expire;
                break;
            case 1001:
                res = R.string.alarm_cloud_about_to_expire;
                break;
        }

        // The device name is passed as the only format argument to the chosen resource string.
        return String.format(context.getString(res), name);
    }

    /**
     * Uses the same type mapping as parsePushMessage but returns the label alone, with no format
     * argument.
     */
    public static String parsePushMessageAlarmType(Context context, int alarmType) {
        int res = R.string.alarm_type_video_motion;
        // Example: alarmType 7 falls through to the temperature label like 6, and 20 maps to
        // alarm_battery_low rather than the level string used above.
        switch (alarmType == 0 ? 1 : alarmType) {

            case 1:
            case 19:
            case 21:// 视频移动报警
                res = R.string.alarm_type_video_motion;
                break;
            case 2://PIR外部侦测报警
                res = R.string.alarm_type_pir_motion;
                break;
            case 3:
                res = R.string.alarm_type_pir_video_motion;
                break;

            case 4:
                res = R.string.alarm_type_voice_motion;
                break;

            case 6://温度传感器
            case 7:
                res = R.string.alarm_type_temprature;
                break;
            case 8://湿度传感器高低报警
            case 9:
                res = R.string.alarm_type_hum;
                break;

            case 10://WBGT外部侦测
            case 11:
                res = R.string.alarm_type_wbgt;
                break;

            case 12:// 按钮响铃
            case 22:
                res = R.string.alarm_type_calling;
                break;

            case 18:
                res = R.string.alarm_type_online;
                break;
            case 20:
                res = R.string.alarm_battery_low;
                break;
        }
        return context.getString(res);
    }

}
