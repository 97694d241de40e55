/*
 * Holds a success flag, code, message and a list of YbData entries.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class YbSongInfo implements Cloneable{
    public boolean success;
    public int code;
    public List<YbData> data;
    public String message;

    /**
     * An inner class, not a static one, so each YbData needs an enclosing YbSongInfo instance.
     */
    public class YbData{
        public String videoId;
        public String title;
        public String description;
    }

}
