package com.ixnenex.vod.entity;

/**
 * Plain request body; all three fields are strings and may be null.
 */
public class RegMacBean {


    /**
     * channelNo (string, optional): 渠道号 ,
     * ktvBoxId (string, optional): 设备ID ,
     * mac (string, optional): mac
     */

    public String channelNo;
    public String ktvBoxId;
    public String mac;
}
