/*
 * Builds a QuerySubDevReportRequest for one parent device, with the SessionId read when the body
 * is created.
 */
package com.obravia.platform.api.request;

/**
 * 联动设备：获取子设备列表
 */
public class QuerySubDevReportRequest extends Request{

    public QuerySubDevReportRequest(String devId) {
        super(MsgType.QuerySubDevReportRequest);
        Body body = new Body();
        body.DeviceId = devId;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String DeviceId;
    }
}
