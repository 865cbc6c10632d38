/*
 * Parses one page of a day's recording list into a FileForDay stored in forDay, copying the page
 * direction and total count, then splitting page_data on '|' and handing each piece to a ForDay to
 * parse.
 */
package com.obravia.platform.device.ulife.result;

import android.text.TextUtils;

import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.ulife.response.GetFileForDayResponse;

import java.util.ArrayList;

public class UlifeGetFileForDayResult extends GetFileForDayResult {

    public UlifeGetFileForDayResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetFileForDayResponse response = gson.fromJson(responseData, GetFileForDayResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetFileForDayResponse.Param param = response.Body.DeviceParam;
            forDay = new FileForDay();
            forDay.direction = param.direction;
            forDay.totalNum = param.page_total_num;
            // The sample entry below is 32 characters long, so any shorter page_data, including an
            // empty one, leaves dayFile empty but non-null.
            forDay.dayFile = new ArrayList<FileForDay.ForDay>();
            // only parse when the data holds at least one full "file@size" entry
            if (!TextUtils.isEmpty(param.page_data) && param.page_data.length() >= "201712051818160ca0030.mp4@  3.46".length()) {
                // split takes a regex, so the bar is escaped; an unescaped "|" matches the empty
                // string and would break the text into single characters.
                String[] split = param.page_data.split("\\|");
                for (int i = 0; null != split && i < split.length; i++) {
                    FileForDay.ForDay day = forDay.new ForDay(split[i]);
                    forDay.dayFile.add(day);
                }
            }
        }
    }
}
