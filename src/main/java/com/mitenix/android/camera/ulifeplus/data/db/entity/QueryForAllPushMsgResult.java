/*
 * DataResult for queryForAllPushMsg carrying the message list. The list is stored by reference as
 * passed and may be null.
 */
package com.mitenix.android.camera.ulifeplus.data.db.entity;

import com.mitenix.android.camera.ulifeplus.entity.PushMessage;

import java.util.List;

public class QueryForAllPushMsgResult extends DataResult {

    private List<PushMessage> mPushMessageList;

    public QueryForAllPushMsgResult(int respCode, List<PushMessage> pushMessageList) {
        super(DataCmd.queryForAllPushMsg, respCode);
        this.mPushMessageList = pushMessageList;
    }

    public List<PushMessage> getPushMessageList() {
        return mPushMessageList;
    }
}
