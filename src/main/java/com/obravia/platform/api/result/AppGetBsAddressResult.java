/*
 * Parses the BS address reply into a crypt key, a push type and one ServerInfo per returned
 * server. Parsing runs inside PlatResult's constructor, so no field here may get an initializer,
 * because it would run afterwards and overwrite the parsed value.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.response.AppGetBsAddressResponse;

import java.util.ArrayList;
import java.util.List;

/**
 *  
 * AppGetBSAddress 接口调用结果信息
 * 
 *
 */
public class AppGetBsAddressResult extends PlatResult{
	/**
	 * 密钥值
	 */
	public String cryptKey;
	public int pushType;
	public List<ServerInfo> serverInfos;

	public AppGetBsAddressResult(int eventType, int code, String json) {
		super(PlatCmd.appGetBSAddress, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		AppGetBsAddressResponse response = gson.fromJson(json, AppGetBsAddressResponse.class);
		// The response code is not checked; a missing Body or server list leaves every field at
		// its default, with serverInfos null.
		if(response.Body!=null && response.Body.ServerList!=null){
			cryptKey = response.Body.CryptKey;
			pushType = response.Body.PushType;
			// Each RServer maps to one ServerInfo in reply order, so a reply with two servers
			// yields a two-element list.
			serverInfos = new ArrayList<ServerInfo>();
			List<AppGetBsAddressResponse.RServer> serverList = response.Body.ServerList;
			for (int i = 0; serverList!=null && i<serverList.size(); i++) {
				ServerInfo info = new ServerInfo();
				AppGetBsAddressResponse.RServer ser = serverList.get(i);
				info.serverType = ser.Type;
				info.serverAddress = ser.Address;
				info.serverPort = ser.Port;
				serverInfos.add(info);
			}
		}
	}
	
	public List<ServerInfo> getServerInfos(){
		return serverInfos;
	}
}
