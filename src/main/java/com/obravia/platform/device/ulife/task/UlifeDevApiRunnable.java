/*
 * Sends one device request over the shared GosSession session. doRequest serializes the
 * UlifeDevRequest to JSON and forwards it with the expected response message type and command
 * type. connType picks the transmission call and defaults to short link. The four-argument
 * constructor runs the three-argument one first, then overrides connType.
 */
package com.obravia.platform.device.ulife.task;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

public class UlifeDevApiRunnable extends DevApiRunnable {
    
    public static final int TYPE_LONG_LINK = 9;
    public static final int TYPE_SHORT_LINK = 10;

    /**
     * Response message type sent with every transmission; subclasses can replace it.
     */
    protected String respMsgType = "BypassParamResponse";
    protected int respCmdType;
    protected UlifeDevRequest devReqeust;
    protected int connType = TYPE_SHORT_LINK;

    public UlifeDevApiRunnable(DevResult.DevCmd cmd, UlifeDevRequest request,int respCmdType) {
        super(cmd);
        this.devReqeust = request;
        this.respCmdType = respCmdType;
    }

    public UlifeDevApiRunnable(DevResult.DevCmd cmd, UlifeDevRequest request,int respCmdType,int connType){
        this(cmd,request,respCmdType);
        this.connType = connType;
    }
    
    @Override
    public void doRequest() {
        String jsonData = devReqeust.toJSON();
        // Any connType other than TYPE_SHORT_LINK or TYPE_LONG_LINK sends nothing and reports no
        // error.
        if (connType == TYPE_SHORT_LINK)
            GosSession.getSession().transmissionDataDev(respMsgType, respCmdType, jsonData);
        else if(connType == TYPE_LONG_LINK)
            GosSession.getSession().transmissionDataDevAns(respMsgType, respCmdType, jsonData);
    }

}
