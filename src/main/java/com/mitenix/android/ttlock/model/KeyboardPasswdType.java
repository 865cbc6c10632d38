package com.mitenix.android.ttlock.model;

/**
 * Values are type codes, not positions: 4 is unused, and the weekend code (5) comes before the
 * daily one (6).
 */
public class KeyboardPasswdType {
    public static final int ONCE = 1;// Valid for one period, one use;
    public static final int PERMENANT = 2;// Valid for long time
    public static final int PERIOD = 3;// valid time period
    public static final int DAILYREP = 6;// daily
    public static final int WEEKENDREPETUAL = 5;//Weekend
    public static final int WORKDAYREP = 7;// working day
    public static final int MONDAYREP = 8;// monday
    public static final int TUESDAYREP = 9;// tuesday
    public static final int WEDNESDAYREP = 10;// wednesday
    public static final int THURSDAYREP = 11;            //thursday
    public static final int FRIDAYREP = 12;// friday
    public static final int SATURDAYREP = 13;// saturday
    public static final int SUNDAYREP = 14;// sunday
}
