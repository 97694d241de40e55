/*
 * Registration response holding BaseInfo's fields plus data with the assigned ktvBoxId.
 * RegDataBean is a non-static inner class.
 */
package com.ixnenex.vod.entity;

public class RegBean extends BaseInfo {

    public RegDataBean data;

    public class RegDataBean {
        public String ktvBoxId;
    }
}
