/*
 * Describes one song whose identity is its songId alone. equals and hashCode both use only that
 * id, so beans with the same id match in hash sets and list lookups even if every other field
 * differs. clone gives a field-for-field copy.
 */
package com.ixnenex.vod.entity;

public class SongDataBean implements Cloneable {
    @Override
    public Object clone() {
        SongDataBean songDataBean = null;
        try {
            songDataBean = (SongDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return songDataBean;
    }


    @Override
    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        if (obj == this){
            return true;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        SongDataBean other = (SongDataBean) obj;
        // Only songId is compared, so new SongDataBean(7) equals a fully filled bean with songId
        // 7.
        return songId == other.songId;
    }

    @Override
    public int hashCode() {
        // Returns songId directly, which keeps hashing consistent with equals; beans with equal
        // ids always share a hash.
        return songId ;
    }


    public String singer;    //歌手

    public String songName;     //歌曲名

    public int versionType;

    public int videoSize;

    public int isVip;

    public int isFree;

    public String fileName;

    public String nmelFile;

    public int songId;
    public long redisSongsKey;
    public boolean isPublic;
    public boolean isYb;
    public String singerPic;
    public int isScore;
    public int isFavorites;

    public SongDataBean() {
    }

    public SongDataBean(int songId, String songName, String singer, int versionType, int videoSize, int isVip, int isFree, String fileName, String nmelFile) {
        this.songId = songId;
        this.songName = songName;
        this.singer = singer;
        this.versionType =versionType;
        this.videoSize = videoSize;
        this.isVip = isVip;
        this.isFree = isFree;
        this.fileName = fileName;
        this.nmelFile = nmelFile;
    }

    /**
     * Leaves songId at 0, so all beans built this way are equal to each other and to any other
     * bean with id 0.
     */
    public SongDataBean(String songName ,String singer){
        this.songName = songName;
        this.singer = singer;
    }

    public SongDataBean(int songId){
        this.songId = songId;
    }

}
