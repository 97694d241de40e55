/*
 * Describes one downloadable file by its name, path and MD5 string.
 */
package com.ixnenex.vod.entity;

public class CliDownDataBean {

    public String path;
    public String md5;
    public String fileName;

    /**
     * The constructor takes fileName first, then path, then md5.
     */
    public CliDownDataBean(String fileName, String path, String md5) {
        this.fileName = fileName;
        this.path = path;
        this.md5 = md5;
    }
}
