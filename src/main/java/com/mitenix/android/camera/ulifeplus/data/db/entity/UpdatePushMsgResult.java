/*
 * DataResult for updatePushMsg, holding the updated PushMessage and a flag telling whether the
 * update came from the message center page or from a notification.
 */
package com.mitenix.android.camera.ulifeplus.data.db.entity;

import com.mitenix.android.camera.ulifeplus.entity.PushMessage;

public class UpdatePushMsgResult extends DataResult {

    protected PushMessage updatePushMsg;
    //标识消息是否是消息中心页面的消息还是通知过来的消息
    protected boolean isFromMessageCenterPage = true;

    public UpdatePushMsgResult(int respCode, PushMessage pushMessage, boolean isFromMessageCenterPage) {
        super(DataCmd.updatePushMsg, respCode);
        this.updatePushMsg = pushMessage;
        this.isFromMessageCenterPage = isFromMessageCenterPage;
    }

    public PushMessage getUpdatePushMsg() {
        return updatePushMsg;
    }

    public boolean isFromMessageCenterPage() {
        return this.isFromMessageCenterPage;
    }
}
