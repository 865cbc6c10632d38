/*
 * Plain holder for an app release's name, package, numeric and display version, update text and
 * package link. Its toString prints all six fields in declaration order.
 */
package com.obravia.platform.api.domain;

/**
 * app 版本信息
 */
public class AppVersion
{
    public String AppName;
    public String PackageName;
    public int VersionNumber;
    public String VersionName;
    public String UpdateDes;
    public String PackageUrl;
    @Override
    public String toString()
    {
        return "AppVersion [AppName="
                + AppName
                + ", PackageName="
                + PackageName
                + ", VersionNumber="
                + VersionNumber
                + ", VersionName="
                + VersionName
                + ", UpdateDes="
                + UpdateDes
                + ", PackageUrl="
                + PackageUrl
                + "]";
    }
}
