/*
 * Maps a queryNewerVersion reply into a QueryVersionInfo, read back through getQueryVersionInfo.
 * response parses the JSON, replaces the inherited responseCode with the reply's ResultCode, and
 * copies the Body fields across.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.response.QueryNewerVersionUPSResponse;

public class QueryNewerVersionResult extends PlatResult {
	
	protected QueryVersionInfo info;
	
	public QueryNewerVersionResult(int responseCode, int responseStatus,
			String msg) {
		super(PlatCmd.queryNewerVersion, responseCode, responseStatus, msg);
	}

	@Override
	protected void response(String msg) {
		QueryNewerVersionUPSResponse response = gson.fromJson(msg, QueryNewerVersionUPSResponse.class);
		if (response == null || response.Body == null) {
			return;
		}
		
		// This point is reached only when Body is present. A null reply or Body keeps the earlier
		// responseCode and leaves info null.
		responseCode = response.ResultCode;
		
		info = new QueryVersionInfo();
		
		info.DevId = response.Body.DeviceId;
		// HasNewer is a numeric flag: only 1 maps to true, so 0, 2 or any other value reads as no
		// newer version.
		info.hasNewer = response.Body.HasNewer == 1 ? true : false;
		info.app = response.Body.app;
		info.fw = response.Body.fw;
		info.UpsIp = response.Body.UpsIp;
		info.UpsPort = response.Body.UpsPort;
		info.versionName = response.Body.NewVersion;
		if (response.Body.Des != null) {
			info.appDes = response.Body.Des.app;
			info.fwDes = response.Body.Des.fw;
		}
	}

	public QueryVersionInfo getQueryVersionInfo() {
		return info;
	}
}
