/*
 * Holds one singer entry for web lists. The no-argument form starts with empty strings rather than
 * nulls.
 */
package com.ixnenex.vod.entity;

public class WebSinger {

    public String pinyin;
    public String name;
    public String qt_name;
    public String picture;
    /**
     * Sets name, qt_name and picture to empty strings but leaves pinyin untouched, so pinyin stays
     * null after construction.
     */
    public void reset() {
        this.name = "";
        this.qt_name = "";
        this.picture = "";
    }
    public WebSinger() {
        this.reset();
    }

    @Override
    public String toString() {
        return "singer name="+name+"  qt_name="+qt_name+"  picture="+picture;
    }
    /**
     * Does not call reset, so qt_name and pinyin stay null and toString prints "null" for qt_name.
     */
    public WebSinger(String name, String picture) {
        this.name = name;
        this.picture = picture;
    }

    public static final String CLOUD = "Strokes";
}
