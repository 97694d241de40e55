/*
 * Pairs a count with a list of SongInfo. The count is stored as given and is not derived from the
 * list, so it can differ from the list's size.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class SongDataInfo {
    private int count;
    private List<SongInfo> songInfoList;

    /**
     * Both values are stored as passed; a null list is kept as null.
     */
    public SongDataInfo(int count, List<SongInfo> songInfoList) {
        this.count = count;
        this.songInfoList = songInfoList;
    }
    public int getCount() {
        return count;
    }
    public List<SongInfo> getSongInfoList() {
        return songInfoList;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public void setSongInfoList(List<SongInfo> songInfoList) {
        this.songInfoList = songInfoList;
    }
}
