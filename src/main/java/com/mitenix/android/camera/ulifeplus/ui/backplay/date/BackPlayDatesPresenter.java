/*
 * Requests the device's list of days with recordings and turns the reply into view calls.
 * getDateList shows loading and calls getFileForMonth(0). onDevEvent hides loading on that reply,
 * then dealGetFileForMonthResp switches on the response code. Code 0 sorts the days newest first,
 * drops days without files and hands the list to the view. Codes 1 and 2 show toasts, code 3 opens
 * the no-card dialog, and any other code is turned into text by ErrorCodeUtil.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.date;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.DateUtils;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.View> implements BackPlayDatesContract.Presenter {

    //获取日期成功
    private static final int GET_FILE_LIST_SUCCESS_RESP_CODE                = 0;
    //获取日期失败
    private static final int GET_FILE_LIST_FAILED_RESP_CODE                 = 1;
    //文件列表为空
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE                   = 2;
    //没有TF卡
    private static final int HAS_NO_TF_CARD_RESP_CODE                       = 3;

    @Override
    public void OnPlatformEvent(PlatResult event) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult event) {
        // Only getFileForMonth replies are handled. Other device commands match no case and are
        // ignored.
        switch (event.getDevCmd()) {
            case getFileForMonth:
                dismissLoading();
                dealGetFileForMonthResp(event);
                break;
        }
    }

    /**
     * 处理获取文件列表的返回
     *
     * @param event
     */
    private void dealGetFileForMonthResp(DevResult event) {
        if (null != event) {
            int resultCode = event.getResponseCode();
            switch (resultCode) {
                case GET_FILE_LIST_SUCCESS_RESP_CODE:
                    // The cast is reached only for a getFileForMonth reply with code 0.
                    GetFileForMonthResult result = (GetFileForMonthResult) event;
                    if (null != result && null != result.getFileForMonth()) {
                        List<FileForMonth.ForMonth> listDate = result.getFileForMonth().mothFile;

                        ComparatorDate c = new ComparatorDate();
                        // The list from the result is sorted and filtered in place, so the result
                        // object holds the changed list too.
                        Collections.sort(listDate, c);
                        Iterator<FileForMonth.ForMonth> iterator = listDate.iterator();
                        while (iterator.hasNext()) {
                            FileForMonth.ForMonth forMonth = iterator.next();
                            // Days with a fileNum of 0 or less are removed; for example, counts 3,
                            // 0 and 5 leave two rows.
                            if (forMonth.fileNum < 1) iterator.remove();
                        }
                        // An empty list left after filtering is still passed to the view.
                        mView.updateDateList(listDate);
                    }
                    break;

                case GET_FILE_LIST_FAILED_RESP_CODE:
                    // The toast shows the event's toString text.
                    showToast(event.toString());
                    break;

                case FILE_LIST_IS_EMPTY_RESP_CODE:
                    showToast(mActivity.getString(R.string.no_data));
                    break;

                case HAS_NO_TF_CARD_RESP_CODE:
                    mView.noTFCard();
                    break;

                default:
                    // Any code other than 0 to 3 is mapped to a message by ErrorCodeUtil.
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                    break;
            }
        }
    }

    /**
     * Orders days newest first by parsing monthTime as yyyyMMdd. It returns -1 when o1 is later
     * and 1 when o1 is the same day or earlier.
     */
    class ComparatorDate
            implements Comparator {
        public ComparatorDate() {
        }

        public int compare(Object o1, Object o2) {
            FileForMonth.ForMonth c1 = (FileForMonth.ForMonth) o1;
            FileForMonth.ForMonth c2 = (FileForMonth.ForMonth) o2;
            SimpleDateFormat typeSDF = new SimpleDateFormat("yyyyMMdd");

            Date dt1 = DateUtils.strToDate(c1.monthTime, typeSDF);
            Date dt2 = DateUtils.strToDate(c2.monthTime, typeSDF);
            if (dt1.after(dt2)) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void getDateList() {
        showLoaing();
        // The reply arrives later through onDevEvent, which dismisses the loading shown here.
        mDevModule.getFileForMonth(0);
    }
}
