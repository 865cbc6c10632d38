/*
 * Converts the area-list reply into AreaInfo objects, each with its area ID, name and parent area
 * ID.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AreaInfo;
import com.obravia.platform.api.response.GetAllAreaInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAllAreaInfoResult extends PlatResult{
	protected List<AreaInfo> areaInfos;
	
	public GetAllAreaInfoResult(int eventType, int code, String xmlString) {
		super(PlatCmd.getAllAreaInfo, eventType, code, xmlString);
	}

	@Override
	protected void response(String xmlString) {
		GetAllAreaInfoResponse response = gson.fromJson(xmlString, GetAllAreaInfoResponse.class);
		
		// This checks the ResultCode inside the JSON rather than the constructor code; when the
		// area list is missing, areaInfos stays null rather than empty.
		if(null != response && 0 == response.ResultCode && response.Body != null && response.Body.AreaList!=null){
			areaInfos = new ArrayList<AreaInfo>();
			List<GetAllAreaInfoResponse.Area> areaList = response.Body.AreaList;
			for (int i = 0; (areaList!=null && i<areaList.size()); i++) {
				AreaInfo info = new AreaInfo();
				GetAllAreaInfoResponse.Area area = areaList.get(i);
				info.areaId = area.AreaId;
				info.areaName = area.AreaName;
				info.parentAreaId = area.ParentAreaId;
				areaInfos.add(info);
			}
		}
	}
	
	public List<AreaInfo> getAreaInfos(){
		return areaInfos;
	}
}
