/*
 * Builds a SetReadedRequest that marks the message with the given id on the given date as read,
 * for one terminal, account, app and UUID. It also carries the current SessionId.
 */
package com.obravia.platform.api.request;

public class SetMsgReadedRequest extends Request{
    public SetMsgReadedRequest(String Terminal, String UserName, String AppId, String UUID, String Date, int MsgId) {
        super(MsgType.SetReadedRequest);
        Body body = new Body();
        body.AppId = AppId;
        body.UUID = UUID;
        body.Terminal = Terminal;
        body.UserName = UserName;
        body.Date = Date;
        body.MsgId = MsgId;

        this.Body = body;

    }
    public class Body extends Request.SessionBody{
        String Terminal;
        String UserName;
        String AppId;
        String UUID;
        String Date;
        int MsgId;
    }


}
