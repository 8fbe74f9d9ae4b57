/*
 * Serializable holder for a user id, an rcToken and a host string.
 */
package com.selritor.uniplugin_im.im.bean;

import java.io.Serializable;

public class LoginData implements Serializable {

    public String userId;
    public String rcToken;
    public String host;
}
