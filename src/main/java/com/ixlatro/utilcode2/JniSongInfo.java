/*
 * Plain holder for one song record from the native song database, as held in QueryResult arrays
 * and returned by queryBySongBm. The constructor takes every value as a string except isLocal and
 * turns the track text into a zero-based index.
 */
package com.ixlatro.utilcode2;

public class JniSongInfo {

    public String songBM;
    public String songName;
    public String singer;
    public String songType;
    public String lang;
    public String fileName;
    public String volume;
    public int musicTrack;
    public String stroke;
    public String singerPicture;
    public String singerStroke;
    public boolean isLocal;

    public JniSongInfo(String songBM, String songName, String singer,
                       String songType, String lang, String fileName,
                       String volume, String musicTrack, String stroke,
                       String singerPicture, String singerStroke, boolean isLocal) {
        this.songBM = songBM;
        this.songName = songName;
        this.singer = singer;
        this.songType = songType;
        this.lang = lang;
        this.fileName = fileName;
        this.volume = volume;

        // 音频轨道从0开始
        int trackNumber = SongDatabase.string2Int(musicTrack, 1);
        // Empty or unparsable text becomes 1 and so track 0, and "2" becomes 1; zero or negative
        // numbers are kept unchanged, so "0" stays 0 and "-1" stays -1.
        if (trackNumber > 0) {
            this.musicTrack = trackNumber - 1;
        } else {
            this.musicTrack = trackNumber;
        }

        this.stroke = stroke;
        this.singerPicture = singerPicture;
        this.singerStroke = singerStroke;
        this.isLocal = isLocal;
    }
}
