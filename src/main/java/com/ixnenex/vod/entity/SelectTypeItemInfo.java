/*
 * Describes one selectable category tile: an index, two titles, a resource id, a where string, a
 * table name and size fields. The shorter constructors fill table with "song". None of the
 * constructors sets order, which stays "", or width and height, which stay 0.
 */
package com.ixnenex.vod.entity;

public class SelectTypeItemInfo {

    public int index;
    public String title1;
    public String title2;
    public String order = "";
    public int resId;
    public String where;
    public String table;
    public boolean isBig;
    public int width, height;

    /**
     * Chains to the six-argument form with table "song", leaving isBig false.
     */
    public SelectTypeItemInfo(int index, String title1, String title2, int resId, String where) {
        this(index, title1, title2, resId, where, "song");
    }

    /**
     * Same as the first form but also sets isBig; for example, (0, a, b, r, w, true) yields table
     * "song" and isBig true.
     */
    public SelectTypeItemInfo(int index, String title1, String title2, int resId, String where,
                              boolean isBig) {
        this(index, title1, title2, resId, where, "song", isBig);
    }

    /**
     * Leaves isBig false.
     */
    public SelectTypeItemInfo(int index, String title1, String title2, int resId, String where,
                              String table) {
        super();
        this.index = index;
        this.title1 = title1;
        this.title2 = title2;
        this.resId = resId;
        this.where = where;
        this.table = table;
    }

    public SelectTypeItemInfo(int index, String title1, String title2, int resId, String where,
                              String table, boolean isBig) {
        super();
        this.index = index;
        this.title1 = title1;
        this.title2 = title2;
        this.resId = resId;
        this.where = where;
        this.table = table;
        this.isBig = isBig;
    }
}
