/*
 * Fetches pages of history messages from the platform module and hands each result to the view.
 * Every platform event first dismisses the loading indicator. Only getMsg events are acted on, and
 * device events are ignored.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.obravia.platform.api.contact.Direction;
import com.obravia.platform.api.domain.MsgInfo;
import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import java.util.ArrayList;
import java.util.List;

public class MPSHistoryMsgPresenter extends BasePresenter<MPSHistoryMsgContract.View> implements MPSHistoryMsgContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        super.dismissLoading();
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();

        if (platCmd == PlatResult.PlatCmd.getMsg) {
            if (responseCode == 0) {
                GetMsgResult getMsgResult = (GetMsgResult) platResult;
                List<MsgInfo> msgInfos = getMsgResult.getMsgInfos();
                mView.showHistoryMsg(msgInfos);
            } else {
                // On failure the mapped error text is shown as a toast and an empty list is still
                // delivered, so the view runs its clearing and refresh-completion step.
                final String text = ErrorCodeUtil.handlePlatResultCode(responseCode);
                super.showToast(text);
                List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
                mView.showHistoryMsg(msgInfos);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }

    @Override
    public void getHistoryMsg(String dates, int start) {
        // The same start value goes into two argument positions, alongside a fixed 20 and
        // Direction.DOWN; the view passes -1 for a fresh day and the last message id for more.
        mPlatModule.getMsg(dates, "", start, start, 20, Direction.DOWN);
    }
}
