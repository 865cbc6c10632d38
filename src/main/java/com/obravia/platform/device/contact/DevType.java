/*
 * Integer device type codes in two ranges: 100–101 and 900–901.
 */
package com.obravia.platform.device.contact;

public class DevType {

    public static final int Hair = 100;
    public static final int CAI_YI = 101;

    public static final int GOS = 900;
    public static final int GAO_SHI_AN = 901;
}
