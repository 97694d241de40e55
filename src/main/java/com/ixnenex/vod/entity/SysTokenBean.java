/*
 * Extends BaseInfo with a SysTokenDataBean payload in the data field.
 */
package com.ixnenex.vod.entity;

public class SysTokenBean extends BaseInfo {
    public SysTokenDataBean data;
}
