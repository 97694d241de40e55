/*
 * Describes one playable song whose identity is its musicdbpk string. equals and hashCode use only
 * that key. Playback defaults are dspId 5, trackId 0 and PlayType.NORMAL_PLAY. Two constructors
 * build a placeholder entry for public playback, and the long constructor fills in a catalogue
 * song.
 */
package com.ixnenex.vod.entity;

import com.ixlatro.player.PlayType;

import java.util.Objects;

public class SongInfo implements Cloneable {
    public String recordSongName;
    public String recordSongTimer;
    public String redisSongsKey; //排歌key
    public int dspId = 5;
    public int trackId = 0;
    public PlayType filePlayType = PlayType.NORMAL_PLAY;

    @Override
    public Object clone() {
        SongInfo songInfo = null;
        try {
            songInfo = (SongInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return songInfo;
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
        SongInfo other = (SongInfo) obj;
        // Objects.equals treats two null keys as equal, so every SongInfo with no musicdbpk, such
        // as those built by the placeholder constructors, equals every other such SongInfo.
        return     Objects.equals(musicdbpk, other.musicdbpk);
    }

    @Override
    public int hashCode() {
        // Hashes only musicdbpk to stay consistent with equals; for a null key, Objects.hash
        // returns 31.
        return Objects.hash(musicdbpk);
    }

    public String musicdbpk;
    public String songName;     //歌曲名
    public String singer;    //歌手
    public int singerId;    //歌手ID
    public String langType;
    public String songType;
    public int versionType;
    public String fileName;
    public String nmelFile;
    public int songstyle = 0;
    public int yc;
    public int bc;
    public String singerQuanPin;
    public String songNameQuanPin;
    public String singerPicture;
    public boolean isLocal;
    public boolean isPublic;
    public int playType = 0;

    public SongInfo() {
    }

    /**
     * Builds a placeholder entry with a fixed song name and singer and the file name "logo";
     * musicdbpk stays null.
     */
    public SongInfo(int playType) {
        this.playType = playType;
        this.songName = "公播歌曲";
        this.singer = "Public song";
        this.fileName = "logo";
    }

    /**
     * Same placeholder as the one-argument form, but plays the given path instead of "logo".
     */
    public SongInfo(int playType, String path) {
        this.playType = playType;
        this.songName = "公播歌曲";
        this.singer = "Public song";
        this.fileName = path;
    }

    /**
     * Sets neither playType nor isPublic, redisSongsKey or the playback fields, so those keep
     * their defaults (0, false, null, dspId 5, trackId 0, NORMAL_PLAY). Several adjacent
     * parameters share a type, so swapped arguments still compile.
     */
    public SongInfo(String musicdbpk,String singer, String songName, String langType, String songType, int versionType, String fileName, String nmelFile,  int singerId, int yc, int bc, int songstyle, String singerQuanPin, String songNameQuanPin, String singerPicture, boolean isLocal) {
        this.musicdbpk = musicdbpk;
        this.singer = singer;
        this.singerId = singerId;
        this.songName = songName;
        this.langType = langType;
        this.songType = songType;
        this.versionType = versionType;
        this.fileName = fileName;
        this.nmelFile = nmelFile;
        this.songstyle = songstyle;
        this.yc = yc;
        this.bc = bc;
        this.singerQuanPin = singerQuanPin;
        this.songNameQuanPin = songNameQuanPin;
        this.singerPicture = singerPicture;
        this.isLocal = isLocal;
    }


}
