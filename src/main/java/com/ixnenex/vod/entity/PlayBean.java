/*
 * Response wrapper holding BaseInfo's code and message plus the list of play entries.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class PlayBean extends BaseInfo {

    public List<PlayDataBean> data;
}
