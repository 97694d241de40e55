/*
 * Holds one banner song-list config entry with a title, subtitle, main picture, region and list
 * file. The doc comment shows the shape of the values, with listFile pointing at a JSON list path.
 */
package com.ixnenex.vod.entity;

public class BanSongCfgBean {
    /**
     * id : bancfg_code1
     * mainPic : default-3.png
     * title : 精选好歌
     * subTitle : default
     * region : default
     * listFile : /ly1/pefhosfileservice/bancfg/default/list.json
     */

    public String id;
    public String title;
    public String subTitle;
    public String mainPic;
    public String region;
    public String listFile;

    /**
     * Parameters run in the same order as the fields are declared: id, title, subTitle, mainPic,
     * region, listFile.
     */
    public BanSongCfgBean(String id, String title, String subTitle,
                          String mainPic, String region, String listFile) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.mainPic = mainPic;
        this.region = region;
        this.listFile = listFile;
    }
}
