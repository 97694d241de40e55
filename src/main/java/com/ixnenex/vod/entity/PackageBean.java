/*
 * Response wrapper holding BaseInfo's code and message plus a list of packages.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class PackageBean extends BaseInfo {
    public List<PackageDataBean> data;
}
