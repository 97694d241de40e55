/*
 * Holds one config entry with Chinese and English names plus picture and text file paths.
 */
package com.ixnenex.vod.entity;

public class NewSongCfgBean {
    /**
     * cnName : 号角合唱
     * enName : physical Chorus
     * picFile : /KartingServer/data/physical.jpg
     * txtFile : /KartingServer/data/show-info.txt
     */

    public String cnName;
    public String enName;
    public String picFile;
    public String txtFile;

    /**
     * Takes txtFile before picFile, the reverse of the field order.
     */
    public NewSongCfgBean(String cnName, String enName, String txtFile, String picFile) {
        this.cnName = cnName;
        this.enName = enName;
        this.txtFile = txtFile;
        this.picFile = picFile;
    }
}
