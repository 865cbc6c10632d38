/*
 * Builds a QueryMsgInfoRequest about messages on each of the given dates for one terminal,
 * account, app and UUID, plus the current SessionId.
 */
package com.obravia.platform.api.request;

import java.util.List;

/**
 * 按日期查询消息信息
 */
public class QueryMsgInfoRequest extends Request{
    public QueryMsgInfoRequest(String Terminal , String UserName ,  String AppId, String UUID, List<String> Dates) {
        super(MsgType.QueryMsgInfoRequest);
        Body body = new Body();

        body.Terminal = Terminal;
        body.UserName = UserName;
        body.UUID = UUID;
        body.AppId = AppId;
        // The list reference itself is stored, so changes made to the list before toJSON runs show
        // up in the output.
        body.Dates = Dates;
        this.Body = body;
    }

    public class Body extends Request.SessionBody{
        String Terminal;
        String UserName;
        String AppId;
        String UUID;
        List<String> Dates;
    }
}
