/*
 * Fills the public deviceId and subDevList fields from a querySubDevReport reply. response always
 * parses the JSON, but reads the result only when the inherited responseCode is 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.SubDev;
import com.obravia.platform.api.response.QuerySubDevReportResponse;

import java.util.ArrayList;
import java.util.List;

public class QuerySubDevReportResult extends PlatResult {
	public String deviceId;
	public List<SubDev> subDevList;
	
	public QuerySubDevReportResult(int responseCode, int responseStatus,
			String msg) {
		super(PlatCmd.querySubDevReport, responseCode, responseStatus, msg);
	}

	@Override
	protected void response(String msg) {
		QuerySubDevReportResponse response = gson.fromJson(msg, QuerySubDevReportResponse.class);
		// The gate is the responseCode this object already holds, not the ResultCode inside the
		// reply.
		if (responseCode == 0) {
			if (response != null && response.Body != null) {
				deviceId = response.Body.DeviceId;
				// An absent or empty SubDevList leaves subDevList null rather than an empty list,
				// while deviceId may still have been set.
				if (response.Body.SubDevList != null && response.Body.SubDevList.size() > 0) {
					subDevList = new ArrayList<SubDev>();
					SubDev subDev = null;
					for (QuerySubDevReportResponse.SubDevInfo devInfo : response.Body.SubDevList) {
						subDev = new SubDev();
						subDev.chnNum = devInfo.ChanNum;
						subDev.subId = devInfo.SubId;
						subDev.status = devInfo.Status;
						subDevList.add(subDev);
					}
				}
			}
		}
	}

}
