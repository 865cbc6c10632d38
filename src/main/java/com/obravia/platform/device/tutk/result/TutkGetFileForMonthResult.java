/*
 * Parses one month's recording list reply into a FileForMonth with status, total count, current
 * index, and one ForMonth entry per pipe-separated item of monthevent_list.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.GetFileForMonthResult;

import java.util.ArrayList;
import java.util.List;

public class TutkGetFileForMonthResult extends GetFileForMonthResult {

    public TutkGetFileForMonthResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String jsonData) {
        super.parserJson(jsonData);
        Response res = gson.fromJson(jsonData, Response.class);
        // Gson returns null for a null or empty string, so this check is what stops such input;
        // responseCode is not consulted.
        if (res == null) {
            return;
        }
        fileForMoth = new FileForMonth();
        fileForMoth.fileStatus = res.result;
        fileForMoth.totalNum = res.total_num;
        fileForMoth.currNo = res.curr_no;
        fileForMoth.mothFile = new ArrayList<>();
        // When the list is empty or missing, mothFile is still an empty list rather than null.
        if (!TextUtils.isEmpty(res.monthevent_list)) {
            // For example "x|y" yields two ForMonth entries, built from "x" and "y".
            String[] datas = res.monthevent_list.split("\\|");
            for (int i = 0; datas != null && i < datas.length; i++) {
                FileForMonth.ForMonth forMonth = fileForMoth.new ForMonth(datas[i]);
                fileForMoth.mothFile.add(forMonth);
            }
        }
    }

    class Response {
        public int result;
        public int total_num;
        public int curr_no;
        public String monthevent_list;
        public List<Integer> reserved = new ArrayList<>();
    }
}
