/*
 * Integer push channel codes 0 to 2. The platform parser stamps MPS on the alarms it broadcasts.
 */
package com.obravia.platform.api.contact;

public class PushType
{
    public static int TUTK = 0;
    public static int MPS = 1;
    public static int GOOGLE = 2;
}
