/*
 * Holds one recharge record: BaseInfo's code and message plus order, package, amount, pay-type and
 * usage-day fields.
 */
package com.ixnenex.vod.entity;

public class CzDataBean extends BaseInfo {

    public String amt;
    public String appCzName;
    public String appCzcode;
    public int giveDays;
    public String ktvBoxId;
    public String openid;
    public String ordNo;
    public String packageContent;
    public String packageName;
    //充值方式（0 微信 1 app充值码 2 体验版虚拟充值 3 批量充值 4 PC充值 5 线下充值 10 支付宝 ''：未知）
    public String payType;
    public int recharge;
    public String useDate;
    public int useDays;
}
