/*
 * Builds a QueryNewerVersionUPSRequest that describes a device by its id, custom type and device
 * type, and by its app, firmware and hardware versions. Its body has no SessionId, so building it
 * does not read the session.
 */
package com.obravia.platform.api.request;

public class QueryNewerVersionUPSRequest extends Request {

    public QueryNewerVersionUPSRequest(String DeviceId, String CustomType, String DevType, String AppVersion, String FwVersion, String HardWareVersion){
        super(MsgType.QueryNewerVersionUPSRequest);
        Body body = new Body();
        body.DeviceId = DeviceId;
        body.DevType = DevType;
        body.AppVersion = AppVersion;
        body.FwVersion = FwVersion;
        body.CustomType = CustomType;
        body.HardWareVersion = HardWareVersion;
        this.Body = body;
    }

    class Body {
        public String DeviceId;
        public String DevType;
        public String AppVersion;
        public String FwVersion;
        public String CustomType;
        public String HardWareVersion;
    }
}
