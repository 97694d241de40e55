/*
 * Holds a single description string, set only through its constructor.
 */
package com.ixnenex.vod.entity;

public class YbSearchBean {
    public String description;

    public YbSearchBean(String description) {
        this.description = description;
    }
}
