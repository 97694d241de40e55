/*
 * Extends BaseInfo with a TokenDataBean payload in the data field.
 */
package com.ixnenex.vod.entity;

public class TokenBean extends BaseInfo {
    public TokenDataBean data;





}
