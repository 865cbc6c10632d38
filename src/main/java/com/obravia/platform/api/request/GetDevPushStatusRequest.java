/*
 * Builds a GetDevicePushStateRequest from terminal, account, UUID, token and app id, plus the
 * SessionId read when the body is created.
 */
package com.obravia.platform.api.request;

/**
 * 获取推送状态
 */
public class GetDevPushStatusRequest extends Request {

    /**
     * Each argument is copied into the body field of the same name; a null argument leaves that
     * key out of the JSON, because Gson skips nulls by default.
     */
    public GetDevPushStatusRequest(String Terminal, String UserName, String UUID, String Token, String AppId) {
        super(MsgType.GetDevicePushStateRequest);
        Body body = new Body();
        body.Terminal = Terminal;
        body.UserName = UserName;
        body.UUID = UUID;
        body.Token = Token;
        body.AppId = AppId;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        public String Terminal;
        public String UserName;
        public String UUID;
        public String Token;
        public String AppId;
    }
}
