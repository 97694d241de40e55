/*
 * Song report record holding a redis song key, name, singer, avatar URL, version type and
 * musicdbpk. The constructor sets all of them, and each has a plain getter and setter. Nothing is
 * validated, so nulls and any int values pass through unchanged.
 */
package com.ixnenex.vod.entity;

public class ReportSongsInfo {

    private String redisSongsKey;//redis中的歌曲key
    private String name;
    private String singer;
    private String avatarurl;
    private int versionType;
    /**
     * Held as an int here, while FavoritesSongBean keeps musicdbpk as a String, so moving a value
     * between them needs a conversion.
     */
    private int musicdbpk;

    /**
     * Arguments follow the field order exactly: redisSongsKey, name, singer, avatarurl,
     * versionType, musicdbpk.
     */
    public ReportSongsInfo(String redisSongsKey, String name, String singer, String avatarurl, int versionType, int musicdbpk) {
        this.redisSongsKey = redisSongsKey;
        this.name = name;
        this.singer = singer;
        this.avatarurl = avatarurl;
        this.versionType = versionType;
        this.musicdbpk = musicdbpk;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public int getMusicdbpk() {
        return musicdbpk;
    }

    public String getName() {
        return name;
    }

    public String getRedisSongsKey() {
        return redisSongsKey;
    }

    public String getSinger() {
        return singer;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setMusicdbpk(int musicdbpk) {
        this.musicdbpk = musicdbpk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedisSongsKey(String redisSongsKey) {
        this.redisSongsKey = redisSongsKey;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
