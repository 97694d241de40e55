/*
 * Plain holder of paired version and address strings for several downloadable items. It also
 * carries a token, a validity string, a remaining-day count and integer status and flag fields.
 */
package com.ixnenex.vod.entity;

public class TokenDataBean {
    public int status;
    public String appVer;
    public String appUrl;
    public String songDbVer;
    public String songDbHttp;
    public String bannerDbVer;
    public String bannerDbHttp;
    public String newSongDbVer;
    public String newSongDbHttp;
    public String softDjVer;
    public String softDjHttp;
    public String softDjTvVer;
    public String softDjTvHttp;
    public String singerZipVer;
    public String singerZipUrl;
    public String token;
    public String validDate;
    public int remainDay;
    public int isYtb;
    public String qrCode;
}
