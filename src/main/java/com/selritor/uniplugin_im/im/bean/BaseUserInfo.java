/*
 * Holds read-only profile fields (name, avatar, phone). With no setters, they are filled by Gson
 * from the data object of a response.
 */
package com.selritor.uniplugin_im.im.bean;

public class BaseUserInfo {

    private String name;
    private String avatar;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
