/*
 * Groups a path, a song name and a singer as three private string fields.
 */
package com.ixnenex.vod.entity;

public class WebUsbSong {
    private String PATH;
    private String SONGNAME;
    private String SINGER;
}
