/*
 * Extends BaseInfo with a data list of SongDataBean entries.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class SongBean extends BaseInfo {

    public List<SongDataBean> data;
}
