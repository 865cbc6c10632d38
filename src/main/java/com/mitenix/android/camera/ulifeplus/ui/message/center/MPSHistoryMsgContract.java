/*
 * Declares both sides of the history feature: the presenter fetches a day's messages from a start
 * point, and the view receives them.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

import com.obravia.platform.api.domain.MsgInfo;

import java.util.List;

public class MPSHistoryMsgContract {

    public interface Presenter {

        void getHistoryMsg(String date, int start);

    }

    public interface View {

        void showHistoryMsg(List<MsgInfo> msgInfos);
    }
}
