/*
 * Holds one ad entry's file, name, type, scene, tab and time-limit fields.
 */
package com.ixnenex.vod.entity;

public class AdDataBean {

    public String detailFile;
    public String fileName;
    public int fileType;
    public String name;
    public int scene;
    public String tabCode;
    public int timeLimit;

}
