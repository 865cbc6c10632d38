/*
 * Builds an AppGetBSAddressRequest from account credentials and a list of server types. Its body
 * does not extend SessionBody, so building it never reads the session.
 */
package com.obravia.platform.api.request;

public class AppGetBSAddressRequest extends Request {

    public AppGetBSAddressRequest(String UUID, String psw, int[] ServerType) {
        super(MsgType.AppGetBSAddressRequest);
        Body body = new Body();
        body.UserName = UUID;
        body.Password = psw;
        body.ServerType = ServerType;
        this.Body = body;
    }

    public class Body {
        public String UserName;
        public String Password;
        public int[] ServerType;
    }
}
