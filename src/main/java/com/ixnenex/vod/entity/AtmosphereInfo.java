/*
 * Holds an atmosphere item made of an int image value, a GIF string and text. The constructor sets
 * all three, and each can be replaced through its own setter.
 */
package com.ixnenex.vod.entity;

public class AtmosphereInfo {
    private int img;
    private String gif;
    private String text;

    public AtmosphereInfo(int img, String gif, String text) {
        this.img = img;
        this.gif = gif;
        this.text = text;
    }

    public String getGif() {
        return gif;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }
}
