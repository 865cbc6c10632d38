/*
 * One area entry, identified by its id and linked to its parent area through parentAreaId.
 */
package com.obravia.platform.api.domain;

public class AreaInfo
{
    public String areaId;

    public String areaName;

    public String parentAreaId;
}
