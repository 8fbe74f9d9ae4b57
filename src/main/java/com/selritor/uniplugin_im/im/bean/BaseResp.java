/*
 * Generic response envelope: success flag, numeric code, message, and payload of type T.
 */
package com.selritor.uniplugin_im.im.bean;

public class BaseResp<T> {

    public boolean success;
    public int code;
    public String msg;
    public T data;
}
