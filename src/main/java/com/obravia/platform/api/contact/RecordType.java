/*
 * Recording kind codes, where 0xFF (255) selects all kinds.
 */
package com.obravia.platform.api.contact;

/**
 * 录像类型
 */
public class RecordType
{
    public static final int PLAN = 1;
    public static final int ALARM = 3;
    public static final int ALL = 0xFF;
}
