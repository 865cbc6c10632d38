/*
 * Month-level recording listing: status, counts and ForMonth entries, each parsed from a text line
 * holding an eight-character month then a file count.
 */
package com.obravia.platform.device.domain;

import java.util.List;

public class FileForMonth {
    /**
     * 0表示还有视频，1表示后一个月没有视频
     */
    public int fileStatus;
    /**
     * 有视频月的总个数，<=12个
     */
    public int totalNum;
    /**
     * 返回多少个月
     */
    public int currNo;
    public List<ForMonth> mothFile;

    @Override
    public String toString() {
        return "FileForMonth [fileStatus=" + fileStatus + ", totalNum=" + totalNum + ", currNo=" + currNo + ", mothFile=" + mothFile + "]";
    }

    /**
     * Non-static inner class, so each ForMonth is created through an enclosing FileForMonth
     * instance.
     */
    public class ForMonth {
        public String body;
        public String monthTime;
        public int fileNum;

        /**
         * For example "123456787" gives monthTime "12345678" and fileNum 7; a body under eight
         * characters or with a non-numeric tail throws.
         */
        public ForMonth(String body) {
            this.body = body;
            this.monthTime = body.substring(0, 8);
            String num = body.substring(8);
            this.fileNum = Integer.parseInt(num);
        }

        @Override
        public String toString() {
            return "ForMonth [body=" + body + ", monthTime=" + monthTime + ", fileNum=" + fileNum + "]";
        }
    }
}
