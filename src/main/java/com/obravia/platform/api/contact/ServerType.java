/*
 * Integer codes for five server kinds, numbered 0 to 4. The parser passes UPS or CGSA to switch
 * servers after connection failures.
 */
package com.obravia.platform.api.contact;

public class ServerType
{
    /**
     * CMS
     */
    public static final int CMS = 0;
    /**
     * CGSD
     */
    public static final int CGSD = 1;
    /**
     * MPS
     */
    public static final int MPS = 2;
    /**
     * CGSA
     */
    public static final int CGSA = 3;
    /**
     * UPS
     */
    public static final int UPS = 4;
}
