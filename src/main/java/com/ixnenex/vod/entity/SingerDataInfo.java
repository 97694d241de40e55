/*
 * Holds either a singer page or a surplus string, depending on which constructor built it. The
 * other half is left unset, so callers must know which form they hold before reading it.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class SingerDataInfo {
    private int total;
    private String surplus;
    private List<SingerInfo> singerInfoList;

    /**
     * Leaves surplus null.
     */
    public SingerDataInfo(int total, List<SingerInfo> singerInfoList) {
        this.total = total;
        this.singerInfoList = singerInfoList;
    }

    /**
     * Leaves total at 0 and singerInfoList null, so getSingerInfoList returns null for this form.
     */
    public SingerDataInfo(String surplus) {
        this.surplus = surplus;
    }

    public List<SingerInfo> getSingerInfoList() {
        return singerInfoList;
    }

    public String getSurplus() {
        return surplus;
    }

    public int getTotal() {
        return total;
    }

    public void setSingerInfoList(List<SingerInfo> singerInfoList) {
        this.singerInfoList = singerInfoList;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
