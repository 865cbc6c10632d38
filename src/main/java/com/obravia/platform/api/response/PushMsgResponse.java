/*
 * Gson target for a pushed message; Body carries a gateway block, the alarm details in Type2, and
 * Type and Date strings. Gson matches JSON keys to these field names, such as GATEWAY and Type2.
 */
package com.obravia.platform.api.response;

public class PushMsgResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody extends SessionResponseBody{
		public GateWay GATEWAY;
		public TypeTwo Type2;//报警信息
		public String Type;
		public String Date;
	}
	
	public class GateWay{
		public String Id;
		public String Session;
	}
	
	public class TypeTwo{
		public int type;//告警类型
		public String devid;
		public String time;
		public String msg;//告警图片的url
	}
}
