/*
 * Holds one page of WebSong entries; number starts at 15 and songList starts empty.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class WebSongListSend {
    public int number = 15;
    public int page;
    public int maxPage;
    public List<WebSong> songList = new ArrayList<>();
}
