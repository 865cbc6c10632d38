/*
 * Reply body with a crypt key, a push type and a list of servers, each with a type, an address and
 * a port.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class AppGetBsAddressResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String CryptKey;
		public int PushType;
		public List<RServer> ServerList;
	}
	
	public class RServer{
		public int Type;
		public String Address;
		public int Port;
	}
}
