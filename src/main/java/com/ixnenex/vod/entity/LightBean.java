/*
 * Pairs a light mode title with an int image value.
 */
package com.ixnenex.vod.entity;

public class LightBean {

    public String title;
    public int img;

    public LightBean(String title, int img) {
        this.title = title;
        this.img = img;
    }
}
