package com.obravia.platform.api.response;

/**
 * Envelope shared by every platform message: MessageType names the message and ResultCode is 0
 * on success. The bodies extend one of the two nested bodies below.
 */
public class BaseResponse{
	public String MessageType;
	public int ResultCode;
	
	public class SessionResponseBody{
		public String SessionId;
	}
	
	public class DevResponseBody extends SessionResponseBody{
		public String DeviceId;
	}
}
