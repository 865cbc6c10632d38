/*
 * Builds a GetMsgRequest for messages of one type on one date within a message-id range. A step
 * count is placed either before or after the range, depending on the direction.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.contact.Direction;

public class GetMsgRequest extends Request{
    public GetMsgRequest(String Terminal, String UserName, String AppId, String UUID, String Date, String msgType , int Beg , int End , int userStep,int direction) {
        super(MsgType.GetMsgRequest);
        Body body = new Body();
        body.AppId = AppId;
        body.UUID = UUID;
        body.Terminal = Terminal;
        body.UserName = UserName;
        body.Date = Date;
        body.MsgType = msgType;
        body.MsgIdBetween=new MsgIdBetween();
        body.MsgIdBetween.Begin = Beg;
        body.MsgIdBetween.End = End;
        // Only one of Front and Back receives userStep; e.g. UP with userStep 10 gives Front 10
        // and Back 0. Any other direction value leaves both at 0, and both are still sent.
        if (Direction.UP == direction){
            body.MsgIdBetween.Front = userStep;
        }else if(Direction.DOWN == direction){
            body.MsgIdBetween.Back = userStep;
        }
        this.Body = body;
    }

    public class Body extends Request.SessionBody{
        String Terminal;
        String UserName;
        String AppId;
        String UUID;
        String Date;
        String MsgType;
        MsgIdBetween MsgIdBetween;
    }

    public class MsgIdBetween{
        int Begin;
        int End;
        int Front;
        int Back;
    }



}
