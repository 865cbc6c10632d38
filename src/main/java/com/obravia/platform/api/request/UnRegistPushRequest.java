/*
 * Builds a push deregistration sent under the LogoutRequest type. It carries terminal, account,
 * token, app id and UUID, plus the SessionId captured at construction.
 */
package com.obravia.platform.api.request;

public class UnRegistPushRequest extends Request {

    public UnRegistPushRequest(String Terminal, String UserName, String Token, String AppId, String UUID) {
        super(MsgType.LogoutRequest);
        Body body = new Body();
        body.Terminal = Terminal;
        body.UserName = UserName;
        body.Token = Token;
        body.AppId = AppId;
        body.UUID = UUID;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String Terminal;
        String UserName;
        String UUID;
        String Token;
        String AppId;
    }
}
