/*
 * Two property-lookup request URLs, built when the class loads, with ZWS_ID already appended as
 * the zws-id query value, so any further parameters go after an ampersand.
 */
package com.mitenix.android.url_keys;

public class ZillowProfile
{
    
	public static final String ZWS_ID = "YOUR_ZWS_ID";
	public static String GET_PROPERTY_INFO = "http://www.zillow.com/webservice/GetDeepSearchResults.htm?zws-id=" + ZWS_ID;
	public static String GET_UPDATED_PROPERTY_DETAILS = "http://www.zillow.com/webservice/GetUpdatedPropertyDetails.htm?zws-id=" + ZWS_ID;

}
