/*
 * Holds one page of WebSinger entries; number starts at 15 and singerList starts empty.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class WebSingerListSend {
    public int number = 15;
    public int page;
    public int maxPage;
    public List<WebSinger> singerList = new ArrayList<>();
}
