/*
 * Messages for one date, each with an id, a device id, an integer stamp, time text, a type and a
 * URL.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetMsgResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String Date;
		public List<Msg> Msgs;
	}
	
	public class Msg{
		public int MsgId;
		public String DeviceId;
		public int Stamp;
		public String Time;
		public String Type;
		public String Url;
	}
}
