/*
 * Plain holder for a result string and a domain string.
 */
package com.ixnenex.vod.entity;

public class SysTokenDataBean {
    public String result;
    public String domain;
}
