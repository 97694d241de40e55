package com.ixnenex.vod.entity;

/**
 * This uses msg, not the message field of BaseInfo, and does not extend it.
 */
public class BaseHttpBean {
    /**
     * msg : 操作失败
     * code : 0
     */

    public String msg;
    public int code;
}
