/*
 * Plain holder for one singer in SongDatabase.QuerySingerResult arrays; every field is a public
 * String set by the constructor.
 */
package com.ixlatro.utilcode2;

public class JniSingerInfo {

    public String id;
    public String name;
    public String strokes;
    public String picture;

    public JniSingerInfo(String id, String name, String strokes, String picture) {
        this.id = id;
        this.name = name;
        this.strokes = strokes;
        this.picture = picture;
    }
}
