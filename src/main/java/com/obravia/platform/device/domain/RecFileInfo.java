/*
 * One recorded file: numeric ids, length, frame count, channel and record type, a file name, and
 * start and end times held as TimeInfo with separate date, time and microsecond fields.
 */
package com.obravia.platform.device.domain;

public class RecFileInfo {

	public int deviceId;
	public int length;
	public int frames;
	public int channel;
	public int recordType;
	public String fileName;
	public TimeInfo startTime;
	public TimeInfo endTime;
	
	/**
	 * Non-static inner class, so each TimeInfo needs an enclosing RecFileInfo instance to be
	 * created.
	 */
	public class TimeInfo{
		public int m_microsecond;
		public int m_year;
		public int m_month;
		public int m_day;
		public int m_hour;
		public int m_minute;
		public int m_second;
		@Override
		public String toString() {
			return "TimeInfo [m_microsecond=" + m_microsecond + ", m_year="
					+ m_year + ", m_month=" + m_month + ", m_day=" + m_day
					+ ", m_hour=" + m_hour + ", m_minute=" + m_minute
					+ ", m_second=" + m_second + "]";
		}
		
	}

	@Override
	public String toString() {
		return "RecFileInfo [deviceId=" + deviceId + ", length=" + length
				+ ", frames=" + frames + ", channel=" + channel
				+ ", recordType=" + recordType + ", fileName=" + fileName
				+ ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}
	
	
}
