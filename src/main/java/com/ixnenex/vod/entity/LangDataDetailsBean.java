/*
 * One language, banner or brand entry, with two picture paths, a region and titles.
 */
package com.ixnenex.vod.entity;

public class LangDataDetailsBean {

    public int id;
    public String mainPic;
    public String mainPicSt;
    public String region;
    public String subTitle;
    public String title;
    //0表示语言列表 1 banner地址 3 点播品牌
    public String type;
}
