/*
 * Integer codes 1 to 3 naming user name, email address and phone as kinds of identifier.
 */
package com.obravia.platform.api.contact;

public class FindType
{
    public static final int USER_NAME = 1;
    public static final int EMAIL_ADDRESS = 2;
    public static final int PHONE = 3;
}
