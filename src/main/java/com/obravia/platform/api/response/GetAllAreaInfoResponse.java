/*
 * Flat list of areas, each with an id and a name, linked to its parent area through ParentAreaId.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetAllAreaInfoResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public List<Area> AreaList;
	}
	
	public class Area{
		public String AreaId;
		public String AreaName;
		public String ParentAreaId;
	}
}
