/*
 * Keeps process-wide session state in volatile statics. It holds the signed-in LoginData, which
 * NetManager reads for its host and getSelfUid reads for the user id, plus a uid string set and
 * read by the chat screens.
 */
package com.selritor.uniplugin_im.im;

import com.selritor.uniplugin_im.im.bean.LoginData;

public class Util {

    private static volatile LoginData loginData;
    private static volatile String currentUid = "";

    public static void setLoginData(LoginData data) {
        loginData = data;
    }

    public static LoginData getLoginData() {
        return loginData;
    }

    public static String getSelfUid() {
        // The field is read once into a local so that a concurrent setLoginData can't swap it
        // between the null check and the read; if there is no data or no userId, the result is "".
        LoginData data = loginData;
        return data == null || data.userId == null ? "" : data.userId;
    }

    public static void setCurrentUid(String uid) {
        currentUid = uid;
    }

    public static String getCurrentUid() {
        return currentUid;
    }
}
