package com.ixnenex.vod.entity;

/**
 * Common header for the responses that extend it; code and message are shared by all of them.
 */
public class BaseInfo {

    /**
     * code : 0
     * message : 请求资源不存在
     */

    public int code;
    public String message;
}
