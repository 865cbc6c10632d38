package com.obravia.platform.api.contact;

public class UserType
{
    /**
     * Each product line has its own code, numbered 1 to 12 without gaps. ZALDEFEN accepts a phone
     * number or email as user name; VOOX accepts only a phone number.
     */
    public static final int ZALDEFEN = 1;//监控系列用户类型，，手机号，邮箱都可作为用户名
    public static final int VOOX = 2;//手机号作为用户名
    public static final int ANNKE_LIGHT = 3;
    public static final int HOMS_LIGHT = 4;
    public static final int VOIDE_LIGHT = 5;
    public static final int BBCAM = 6;
    public static final int TEMP_HUM = 7;//温湿度
    public static final int EMERSON_HOME = 8;//电动窗帘
    public static final int GOSBELL = 9;
    public static final int TONG_ZE = 10;
    public static final int GOSWER = 11;
    public static final int SESUN = 12;
}
