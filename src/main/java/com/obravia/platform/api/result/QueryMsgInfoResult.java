/*
 * Turns a queryMsgInfo JSON reply into a list of per-date message counts, read back through
 * getMsgCounts. response parses the text with the inherited gson and copies each Dates entry,
 * field by field, into a new MsgCount.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.MsgCount;
import com.obravia.platform.api.response.QueryMsgInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryMsgInfoResult extends PlatResult {
	
	private List<MsgCount> msgCounts;

	public QueryMsgInfoResult(int responseCode, int responseStatus,
			String msg) {
		super(PlatCmd.queryMsgInfo, responseCode, responseStatus, msg);
	}

	@Override
	protected void response(String msg) {
		QueryMsgInfoResponse response = gson.fromJson(msg, QueryMsgInfoResponse.class);
		// Each early return leaves msgCounts null, so callers must null-check it. A non-zero
		// ResultCode counts as failure, while an empty Dates array gives an empty list.
		if (response == null) {
			return;
		}
		if (response.ResultCode != 0) {
			return;
		}
		if (response.Body == null || response.Body.Dates == null) {
			return;
		}
		
		msgCounts = new ArrayList<MsgCount>();
		for (QueryMsgInfoResponse.Data date : response.Body.Dates) {
			MsgCount msgCount = new MsgCount();
			msgCount.date = date.date;
			msgCount.max = date.max;
			msgCount.min = date.min;
			msgCount.readed = date.readed;
			msgCount.total = date.total;
			
			msgCounts.add(msgCount);
		}
	}
	
	public List<MsgCount> getMsgCounts() {
		return msgCounts;
	}
}
