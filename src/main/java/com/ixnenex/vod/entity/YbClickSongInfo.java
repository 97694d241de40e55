/*
 * Holds one song request made of place and room keys, a sequence id, video details and three
 * integer options.
 */
package com.ixnenex.vod.entity;

public class YbClickSongInfo implements Cloneable {
    public String placeKey;
    public String roomNo;
    public int seqId;
    public String videoId;
    public String title;
    public String description;
    public int trackid;
    public int first;
    public int key;

    /**
     * Assigns all nine fields in parameter order. videoId, title and description are adjacent
     * Strings, and trackid, first and key are adjacent ints, so swapped arguments compile without
     * error.
     */
    public YbClickSongInfo(String placeKey, String roomNo, int seqId, String videoId, String title, String description, int trackid, int first, int key){
        this.placeKey = placeKey;
        this.roomNo = roomNo;
        this.seqId = seqId;
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.trackid = trackid;
        this.first = first;
        this.key = key;
    }



}
