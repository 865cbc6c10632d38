/*
 * Summary for each date: each entry holds the date, max and min values, and the read and total
 * counts.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class QueryMsgInfoResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public List<Data> Dates;
	}
	
	public class Data{
		public String date;
		public int max;
		public int min;
		public int readed;
		public int total;
	}
}
