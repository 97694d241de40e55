/*
 * Holds one selected-song row made of xH, a song name and a singer.
 */
package com.ixnenex.vod.entity;

public class WebSelected {
    public String xH;
    public String sONGNAME;     //歌曲名
    public String sINGER;    //歌手
    /**
     * Nulls all three fields, which matches the state of a freshly built object.
     */
    public void reset() {
        this.xH = null;
        this.sONGNAME = null;
        this.sINGER = null;
    }
    public WebSelected() {
        this.reset();
    }
    public WebSelected(String xH, String sONGNAME, String sINGER) {
        this.xH = xH;
        this.sONGNAME = sONGNAME;
        this.sINGER = sINGER;
    }
}
