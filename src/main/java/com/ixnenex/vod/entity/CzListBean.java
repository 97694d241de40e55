/*
 * Response wrapper holding BaseInfo's code and message plus a list of recharge records.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class CzListBean extends BaseInfo {
    public List<CzDataBean> data;
}
