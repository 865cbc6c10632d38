/*
 * Parses one day's recording list reply into a FileForDay with status, total count, current index,
 * and one ForDay entry per segment of the pipe-separated day_file_list.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.result.GetFileForDayResult;

import java.util.ArrayList;

public class TutkGetFileForDayResult extends GetFileForDayResult {

    public TutkGetFileForDayResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String jsonData) {
        super.parserJson(jsonData);
        // Unlike the settings parsers, this does not check responseCode; only a null or empty body
        // stops it, and then forDay is not assigned.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        Response res = gson.fromJson(jsonData, Response.class);
        forDay = new FileForDay();
        forDay.fileStatus = res.result;
        forDay.totalNum = res.total_num;
        forDay.currNo = res.curr_no;
        forDay.dayFile = new ArrayList<>();
        if (!TextUtils.isEmpty(res.day_file_list)) {
            // The pipe is escaped because split takes a regex. For example "a|b|" gives two
            // entries because split drops trailing empty strings, while a leading pipe gives an
            // empty first entry.
            String[] datas = res.day_file_list.split("\\|");
            for (int i = 0; datas != null && i < datas.length; i++) {
                FileForDay.ForDay day = forDay.new ForDay(datas[i]);
                forDay.dayFile.add(day);
            }
        }
    }

    class Response {
        public int result;
        public int total_num;
        public int curr_no;
        public String day_file_list;
    }
}
