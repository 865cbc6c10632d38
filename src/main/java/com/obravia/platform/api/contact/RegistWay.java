/*
 * Registration channel codes, with email as 2 and phone as 3.
 */
package com.obravia.platform.api.contact;

public class RegistWay
{
    public static final int EMAIL = 2;
    public static final int PHONE = 3;
}
