/*
 * Holds a user name and password and derives a user id.
 */
package com.mitenix.android.camera.ulifeplus.entity;

public class UserInfo {

    public static final String DEFAULT_USER_NAME = "zaldefen";

    public String userName;
    public String psw;

    public String getUserId() {
        if (userName != null) {
            //获取 userName 中的 userId 字段的内容
            return userName.substring(userName.indexOf("_") + 1, userName.indexOf("@"));
        } else {
            return "";
        }
    }

}
