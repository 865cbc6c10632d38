/*
 * Connection event codes 0 to 2. The platform parser treats these three eventType values as
 * connection events.
 */
package com.obravia.platform.api.contact;

public class NetConnectStatus
{
    public static final int CONN_SUCCESS = 0;
    public static final int CONN_ERR = 1;
    public static final int CONN_LOST = 2;
}
