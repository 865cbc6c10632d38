/*
 * Builds a push registration sent under the LoginRequest type. It carries terminal, current and
 * default language, account, token, UUID, app id and the SessionId.
 */
package com.obravia.platform.api.request;

public class RegistPushRequest extends Request {

    public RegistPushRequest(String Ter, String Cur, String Def, String UserName, String Token, String UUID, String AppId) {
        super(MsgType.LoginRequest);
        Body body = new Body();
        body.Terminal = Ter;
        // Language is a nested object, so it serializes as an object with Cur and Def keys under
        // the Language key.
        body.Language = new Lan();
        body.Language.Cur = Cur;
        body.Language.Def = Def;
        body.UserName = UserName;
        body.Token = Token;
        body.UUID = UUID;
        body.AppId = AppId;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String Terminal;
        public Lan Language;
        public String UserName;
        public String Token;
        public String UUID;
        public String AppId;
    }

    class Lan {
        // 当前语言
        public String Cur;
        // 默认语言
        public String Def;
    }
}
