package com.obravia.platform.device.domain;

import com.obravia.platform.device.contact.DayOfWeek;

import java.util.HashSet;

public class AutoFeedPlan {
	/** time hour */
	public int hour;
	/** time minute */
	public int minute;
	/** feed weight */
	public int weight;
	public boolean isOnOff;
	/**
	 * Null until assigned; as a set, it holds each day at most once.
	 */
	public HashSet<DayOfWeek> week;
}
