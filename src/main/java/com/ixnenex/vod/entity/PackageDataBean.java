package com.ixnenex.vod.entity;

/**
 * One entry of PackageBean.data. The comments below are kept as received.
 */
public class PackageDataBean {

    public String createTime;
    public int days;
    public float discount;
    public int giveDays;
    public int id;
    public String ids;
    public int isAgent;
    public int isEver;
    public String name;
    public String orderNo;
    public int price;
    public String remark;
    public int status;
    public String updateTime;
    //	useCase (number, optional): 适用场景 0 点播，其它 ,
    public int useCase;
    //	valuationType (number, optional): 计费类型 0 计时，1 计时 ,
    public int valuationType;
    public float vipDiscount;
}
