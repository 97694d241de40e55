/*
 * Key caption that holds either a text array with tag 0, or a null text array with a given tag.
 */
package com.ixnenex.vod.entity;

public class KeyTxtBean {
    public String title;
    public String[] txt;
    public int tag = 0;

    public KeyTxtBean(String title, String[] txt) {
        this.title = title;
        this.txt = txt;
        this.tag = 0;
    }

    public KeyTxtBean(String title, int tag) {
        this.title = title;
        this.txt = null;
        this.tag = tag;
    }
}
