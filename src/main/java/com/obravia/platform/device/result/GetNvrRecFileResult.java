/*
 * Converts a DevCmd.getNvrRecFile reply into an NvrRecFile, but only when responseCode is 0. Gson
 * first maps the JSON onto the inner classes Response, FileResponse and TimeResponse, whose field
 * names must match the JSON keys. parserJson then copies each value into the domain types
 * NvrRecFile, RecFileInfo and RecFileInfo's TimeInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.NvrRecFile;
import com.obravia.platform.device.domain.RecFileInfo;

import java.util.ArrayList;
import java.util.List;

public class GetNvrRecFileResult extends DevResult {
	protected NvrRecFile recFile;
	
	class TimeResponse{
		public int m_microsecond;
		public int m_year;
		public int m_month;
		public int m_day;
		public int m_hour;
		public int m_minute;
		public int m_second;
	}
	
	class FileResponse{

		public int deviceId;
		public int length;
		public int frames;
		public int channel;
		public int recordType;
		public String fileName;
		public TimeResponse startTime;
		public TimeResponse endTime;
	}
	
	class Response{
		public int size;
		public int length;
		public int times;
		public int curTime;
		public List<FileResponse> files;
	}
	
	public GetNvrRecFileResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getNvrRecFile, event, send_id, json);
	}

	@Override
	protected void parserJson(String json) {
		// When responseCode is non-zero, recFile is never assigned and getNvrRecFile returns its
		// default.
		if(responseCode == 0){
			Response res = gson.fromJson(json, Response.class);
			recFile = new NvrRecFile();
			recFile.size = res.size;
			recFile.length = res.length;
			recFile.times = res.times;
			recFile.curTime = res.curTime;
			// The list is created before the loop, so a successful reply whose files array is null
			// or missing gives an empty list rather than null; the null check in the loop
			// condition covers that case.
			recFile.files = new ArrayList<RecFileInfo>();
			for(int i = 0;res.files!=null && i < res.files.size() ;i ++){
				FileResponse fileResponse = res.files.get(i);
				RecFileInfo info = new RecFileInfo();
				info.deviceId = fileResponse.deviceId;
				info.length = fileResponse.length;
				info.frames = fileResponse.frames;
				info.channel = fileResponse.channel;
				info.recordType = fileResponse.recordType;
				info.fileName = fileResponse.fileName;
				// TimeInfo is an inner class of RecFileInfo, so each instance is created through
				// its owning RecFileInfo, and start and end get separate objects. For example, a
				// reply listing two files gives two RecFileInfo entries in the same order.
				info.startTime = info.new TimeInfo();
				info.startTime.m_microsecond = fileResponse.startTime.m_microsecond;
				info.startTime.m_year = fileResponse.startTime.m_year;
				info.startTime.m_month = fileResponse.startTime.m_month;
				info.startTime.m_day = fileResponse.startTime.m_day;
				info.startTime.m_hour = fileResponse.startTime.m_hour;
				info.startTime.m_minute = fileResponse.startTime.m_minute;
				info.startTime.m_second = fileResponse.startTime.m_second;
				info.endTime = info.new TimeInfo();
				info.endTime.m_microsecond = fileResponse.endTime.m_microsecond;
				info.endTime.m_year = fileResponse.endTime.m_year;
				info.endTime.m_month = fileResponse.endTime.m_month;
				info.endTime.m_day = fileResponse.endTime.m_day;
				info.endTime.m_hour = fileResponse.endTime.m_hour;
				info.endTime.m_minute = fileResponse.endTime.m_minute;
				info.endTime.m_second = fileResponse.endTime.m_second;
				recFile.files.add(info);
			}
		}
	}

	public NvrRecFile getNvrRecFile(){
		return recFile;
	}
}
