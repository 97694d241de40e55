/*
 * Response wrapper holding BaseInfo's code and message plus a list of ad entries.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class AdBean extends BaseInfo {

    public List<AdDataBean> data;
}
