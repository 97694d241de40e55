package com.ixnenex.vod.entity;

/**
 * The phone page's answer to a login: whether it succeeded, the server's message and the HTTP
 * code.
 */
public class WebBase {
    public boolean success;
    public String msg;
    public int code;

    public WebBase(boolean success, String msg, int code) {
        this.success = success;
        this.msg = msg;
        this.code = code;
    }
}
