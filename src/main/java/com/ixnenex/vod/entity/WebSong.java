/*
 * Holds one song entry for web lists: code, name, singer, a cLOUD marker, video id and singer
 * picture.
 */
package com.ixnenex.vod.entity;

public class WebSong {
    public String sONGBM;
    public String sONGNAME;     //歌曲名
    public String sINGER;    //歌手
    public int cLOUD;       //云标记 0传统歌曲，1手写
    public String sONGVID;
    public String sINGERPIC;
    /**
     * Clears the code, name and singer to null and cLOUD to 0, but leaves sONGVID and sINGERPIC as
     * they are.
     */
    public void reset() {
        this.sONGBM = null;
        this.sONGNAME = null;
        this.sINGER = null;
        this.cLOUD = 0;
    }
    public WebSong() {
        this.reset();
    }
    /**
     * Leaves sONGVID null; the six-argument form is the only constructor that sets it.
     */
    public WebSong(String sONGBM, String sONGNAME, String sINGER, int cLOUD, String sINGERPIC) {
        this.sONGBM = sONGBM;
        this.sONGNAME = sONGNAME;
        this.sINGER = sINGER;
        this.cLOUD = cLOUD;
        this.sINGERPIC = sINGERPIC;
    }

    public WebSong(String sONGBM, String sONGNAME, String sINGER, int cLOUD, String sONGVID,String sINGERPIC) {
        this.sONGBM = sONGBM;
        this.sONGNAME = sONGNAME;
        this.sINGER = sINGER;
        this.cLOUD = cLOUD;
        this.sONGVID = sONGVID;
        this.sINGERPIC =sINGERPIC;
    }


}
