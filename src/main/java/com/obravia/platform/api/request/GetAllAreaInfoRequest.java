/*
 * Builds a GetAllAreaInfoRequest carrying only an app key; its body has no SessionId field.
 */
package com.obravia.platform.api.request;

public class GetAllAreaInfoRequest extends Request {
    public GetAllAreaInfoRequest(String appKey){
        super(MsgType.GetAllAreaInfoRequest);
        Body body = new Body();
        body.AppKey = appKey;
        this.Body = body;
    }

    public class Body{
        public String AppKey;
    }
}
