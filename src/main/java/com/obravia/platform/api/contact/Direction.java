/*
 * Two integer direction codes, with up as 10 and down as 11.
 */
package com.obravia.platform.api.contact;

public class Direction
{
    public static int UP = 10;
    public static int DOWN = 11;
}
