/*
 * DataResult for the addPushMsg command, carrying the PushMessage that was added along with the
 * result code.
 */
package com.mitenix.android.camera.ulifeplus.data.db.entity;

import com.mitenix.android.camera.ulifeplus.entity.PushMessage;

public class AddPushMsgResult extends DataResult {

    protected PushMessage addPushMsg;

    public AddPushMsgResult(int respCode, PushMessage pushMessage) {
        super(DataCmd.addPushMsg, respCode);
        this.addPushMsg = pushMessage;
    }

    public PushMessage getAddPushMsg() {
        return addPushMsg;
    }
}
