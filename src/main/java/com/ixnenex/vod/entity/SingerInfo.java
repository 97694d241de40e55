/*
 * Plain holder for a singer's id, name, picture file name and full pinyin, all set by the single
 * constructor.
 */
package com.ixnenex.vod.entity;

public class SingerInfo {
    public int id;
    public String singerName;
    public String picFileName;
    public String quanPin;//歌手全拼
    public SingerInfo(int id, String singerName, String picFileName,String quanPin) {
        this.id = id;
        this.singerName = singerName;
        this.picFileName = picFileName;
        this.quanPin = quanPin;
    }


}
