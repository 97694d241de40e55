/*
 * Display data for one language choice.
 */
package com.ixnenex.vod.entity;

public class LanguageBean {

    public String country;
    // title 显示为中文 region 用于刷新时添加语言头
    public String title, region, langTitle, langRegion, ybKey;
    public int type = 0;//是否为点播品牌类型
    public int resId;

    /**
     * Parameters run country, title, langTitle, region, langRegion, resId, ybKey, which is not the
     * field order. type is not set here and stays 0.
     */
    public LanguageBean(String country, String title, String langTitle,
                        String region, String langRegion, int resId, String ybKey) {
        this.title = title;
        this.region = region;
        this.langTitle = langTitle;
        this.langRegion = langRegion;
        this.resId = resId;
        this.ybKey = ybKey;
        this.country = country;
    }
}
