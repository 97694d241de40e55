/*
 * One favorite song. The constructor takes singer before name, the reverse of the field order.
 */
package com.ixnenex.vod.entity;

public class FavoritesSongBean {
    public String musicdbpk;
    public String name;
    public String singer;

    public FavoritesSongBean(String musicdbpk, String singer, String name) {
        this.musicdbpk = musicdbpk;
        this.name = name;
        this.singer = singer;
    }
}
