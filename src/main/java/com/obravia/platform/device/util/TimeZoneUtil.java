/*
 * Returns the device's UTC offset in whole hours for a given instant, read from the text of the
 * 'Z' pattern.
 */
package com.obravia.platform.device.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeZoneUtil {

	public static int getTimeZone(long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("Z", Locale.ENGLISH);
		Date date = new Date(timeMillis);
		String s = format.format(date);

		// Falls back to 8 when the offset text cannot be parsed. For example, '+0800' gives 8 and
		// '-0530' gives -5, because only the two hour digits are read.
		int timeZone = 8;
		int abs = parseTimeZomenAbs(s);
		if (abs != -1) {
			timeZone = s.contains("+") ? abs : s.contains("-") ? -abs : timeZone;
		}

		return timeZone;
	}

	private static int parseTimeZomenAbs(String timeZone) {
		int result = -1;
		try {
			// Characters 1 and 2 are the hour digits after the sign; any failure returns -1.
			String v = timeZone.substring(1, 3);
			result = Integer.valueOf(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
