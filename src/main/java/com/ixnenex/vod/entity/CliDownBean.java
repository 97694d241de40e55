/*
 * Response wrapper listing files to download. data starts as an empty list, so it is non-null
 * right after construction, and languageFirst defaults to 0.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class CliDownBean extends BaseInfo {

    public List<CliDownDataBean> data;
    public int languageFirst;

    public CliDownBean() {
        data = new ArrayList<>();
    }
}
