/*
 * Playable song entry with an id, names, bc and yc values, and video, audio, score and lyric URLs.
 * Copies come from clone, and equality and hashing rest only on songId.
 */
package com.ixnenex.vod.entity;

public class PlayDataBean implements Cloneable {

    public int songId;
    public String songName;
    public String singer;
    public int bc;
    public int yc;
    public String playUrl1;
    public String playUrl2;
    public String audioBcUrl;
    public String audioYcUrl;
    public String scoreUrl;
    public String krcUrl;
    public int isMp3;
    public boolean isPublic;

    //公有方法
    @Override
    public Object clone() {
        // Object.clone makes a shallow field-by-field copy, so the String fields are shared, which
        // is harmless because Strings are immutable. The class implements Cloneable, so reaching
        // the null return after the catch is not expected.
        PlayDataBean o = null;
        try {
            o = (PlayDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public PlayDataBean() {

    }

    /**
     * yc comes before bc in the parameters. audioBcUrl, audioYcUrl, krcUrl, isMp3 and isPublic are
     * left at null, 0 or false.
     */
    public PlayDataBean(int songId, String songName, String singer, int yc, int bc,
                        String playUrl1, String playUrl2, String scoreUrl) {
        super();
        this.songId = songId;
        this.songName = songName;
        this.singer = singer;
        this.bc = bc;
        this.yc = yc;
        this.playUrl1 = playUrl1;
        this.playUrl2 = playUrl2;
        this.scoreUrl = scoreUrl;
    }

    /**
     * Two beans with songId 42 but different URLs are equal, so contains, remove and hash sets
     * treat them as the same song.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (this.songId == ((PlayDataBean) (obj)).songId)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        return this.songId;
    }
}
