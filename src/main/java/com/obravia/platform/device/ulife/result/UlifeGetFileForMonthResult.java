/*
 * Parses a month's recording index into a FileForMonth stored in fileForMoth, splitting page_data
 * on '|' and building one ForMonth per piece, which parses its own text.
 */
package com.obravia.platform.device.ulife.result;

import android.text.TextUtils;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.ulife.response.GetFileForMonthResponse;

import java.util.ArrayList;

public class UlifeGetFileForMonthResult extends GetFileForMonthResult {

    public UlifeGetFileForMonthResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetFileForMonthResponse response = gson.fromJson(responseData, GetFileForMonthResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetFileForMonthResponse.Param param = response.Body.DeviceParam;
            fileForMoth = new FileForMonth();
            // There is no minimum length here, so any non-empty page_data is split; "a|b" gives
            // two entries, and a trailing bar adds none because split drops trailing empty
            // strings.
            fileForMoth.mothFile = new ArrayList<FileForMonth.ForMonth>();
            if (!TextUtils.isEmpty(param.page_data)) {
                String[] split = param.page_data.split("\\|");
                for (int i = 0; null != split && i < split.length; i++) {
                    FileForMonth.ForMonth forMonth = fileForMoth.new ForMonth(split[i]);
                    fileForMoth.mothFile.add(forMonth);
                }
            }
        }
    }

}
