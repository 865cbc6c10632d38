/*
 * Turns the app-version check reply into an AppVersion with the app name, package, version number
 * and name, update description and package URL.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.response.CheckAppVersionResponse;

/**
 * 是否需要升级接口返回结果
 */
public class CheckAppVersionResult extends PlatResult{
	protected AppVersion appVersion;

	public CheckAppVersionResult(int eventType, int code, String json) {
		super(PlatCmd.checkAppVersion, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		CheckAppVersionResponse response = gson.fromJson(json, CheckAppVersionResponse.class);
		// This checks the ResultCode inside the JSON, not the constructor code; getAppVersion
		// returns null when that code is nonzero or the reply or its Body is missing.
		if(null != response && null != response.Body && 0 == response.ResultCode){
			appVersion = new AppVersion();
			appVersion.AppName = response.Body.AppName;
			appVersion.PackageName = response.Body.PackageName;
			appVersion.VersionNumber = response.Body.VersionNumber;
			appVersion.VersionName = response.Body.VersionName;
			appVersion.UpdateDes = response.Body.UpdateDes;
			appVersion.PackageUrl = response.Body.PackageUrl;
		}
	}
	
	public AppVersion getAppVersion(){
		return appVersion;
	}
}
