/*
 * One input-key item: its text, its position and whether it is shown.
 */
package com.ixnenex.vod.entity;

public class InputItemInfo {
    public String str;
    public int index;
    public boolean show = true;

    public InputItemInfo(String str, int index, boolean show) {
        this.str = str;
        this.index = index;
        this.show = show;
    }


    /**
     * Only the text "~" is hidden. index stays 0, and a null str throws NullPointerException at
     * equals.
     */
    public InputItemInfo(String str) {
        this.str = str;
        this.show = !str.equals("~");
    }
}
