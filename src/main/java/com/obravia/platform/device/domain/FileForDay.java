package com.obravia.platform.device.domain;

import java.util.List;

public class FileForDay {
    /**
     * 文件1当天文件状态信息 0:有文件，1：是没有录像的日期
     */
    public int fileStatus;
    /**
     * 当天文件总数
     */
    public int totalNum;
    /**
     * 当前索引
     */
    public int currNo;
    public List<ForDay> dayFile;

    public final static int UP = 0;
    public final static int DOWN = 1;
    // 0表示上翻页，1表示下翻页
    public int direction;

    /**
     * Each code is the character value of one letter, so 'b' gives 98, and a compile-time
     * constant usable as a case label. RECORD_ and ALARM_ codes reuse letters, so RECORD_EVENT equals
     * ALARM_VIDEO_MOTION; compare recordType only with RECORD_ codes and alarmType only with
     * ALARM_ codes.
     */
    public final static int UNKNOWN = 'a';
    /**
     * 事件录像
     */
    public final static int RECORD_EVENT = 'b';
    public final static int RECORD_MANUAL = 'c';
    public final static int RECORD_SCHEDULE = 'd';
    public final static int RECORD_AUDIO = 'e';

    // 视频移动侦测
    public final static int ALARM_VIDEO_MOTION = 'b';
    // pir侦测
    public final static int ALARM_PIR_MOTION = 'c';
    // pir视频移动侦测
    public final static int ALARM_PIR_VIDEO_MOTION = 'd';
    // 声音报警
    public final static int ALARM_AUDIO_MOTION = 'e';
    // IO侦测报警
    public final static int ALARM_IO = 'f';
    // 门铃温度低于设定值
    public final static int ALARM_LOW_TEMP = 'g';
    // 门铃温度高于设定值
    public final static int ALARM_HIGH_TEMP = 'h';
    // 门铃湿度低于设定值
    public final static int ALARM_LOW_HUM = 'i';
    // 门铃湿度高于设定值
    public final static int ALARM_HIGH_HUM = 'j';
    // wbgt低于设定值
    public final static int ALARM_LOW_WBGT = 'k';
    // wbgt高于设定值
    public final static int ALARM_HIGH_WBGT = 'l';
    // 有人呼叫
    public final static int ALARM_CALLING = 'm';

    @Override
    public String toString() {
        return "FileForDay [fileStatus=" + fileStatus + ", totalNum=" + totalNum + ", currNo=" + currNo + ", dayFile=" + dayFile + "]";
    }

    /**
     * Inner, non-static class: create it through an enclosing FileForDay instance.
     */
    public class ForDay {
        public String body;
        public String time;
        public String fileName;
        public String fileSize;
        public int recordType;
        public int alarmType;

        /**
         * false:该文件未下载不能播放，true：该文件可以播放
         */
        public boolean isDownload;

        /**
         * Fixed layout: time is chars 0-13, fileName is chars 0-24, the type chars are at 15 and
         * 16, and the size runs from 26 on. The body needs at least 26 chars.
         */
        public ForDay(String body) {
            this.body = body;
            try {
                this.time = body.substring(0, 14);
                this.fileName = body.substring(0, 25);
                this.fileSize = body.substring(26).trim();
                this.recordType = typeAt(body, 15);
                this.alarmType = typeAt(body, 16);
            } catch (Exception e) {
                this.fileName = body;
            }
        }

        private int typeAt(String body, int index) {
            String type = body.substring(index, index + 1).trim();
            return type.isEmpty() ? 0 : type.getBytes()[0];
        }

        @Override
        public String toString() {
            return "ForDay [body=" + body + ", time=" + time + ", fileName=" + fileName + ", fileSize=" + fileSize + ", recordType=" + recordType + ", alarmType=" + alarmType + ", isDownload=" + isDownload + "]";
        }
    }
}
