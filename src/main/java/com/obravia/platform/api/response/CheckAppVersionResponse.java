/*
 * Version-check reply describing an app package: its names, version number and name, update notes
 * and download URL.
 */
package com.obravia.platform.api.response;

public class CheckAppVersionResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String AppName;
		public String PackageName;
		public int VersionNumber;
		public String VersionName;
		public String UpdateDes;
		public String PackageUrl;
	}
}
