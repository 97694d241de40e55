/*
 * Extends BaseInfo with a nested data object carrying a qrcode, a token and two integer fields.
 */
package com.ixnenex.vod.entity;

public class ServiceHomeInfo extends BaseInfo {

    public DataBean data;

    public static class DataBean {
        public String qrcode;
        public String token;
        public int isQukuNo;
        public int status;
    }
}
