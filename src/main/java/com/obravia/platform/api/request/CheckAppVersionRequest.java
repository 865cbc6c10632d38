/*
 * Builds a GetAppNewestFromUPSRequest carrying an app name and a package name. Its body has no
 * SessionId, so building it does not read the session.
 */
package com.obravia.platform.api.request;

public class CheckAppVersionRequest extends Request{

    public CheckAppVersionRequest(String AppName, String PackageName){
        super(MsgType.GetAppNewestFromUPSRequest);
        Body body = new Body();
        body.AppName = AppName;
        body.PackageName = PackageName;
        this.Body = body;
    }

    public class Body {
        public String AppName;
        public String PackageName;
    }
}
