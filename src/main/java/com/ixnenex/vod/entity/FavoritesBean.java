/*
 * Holds a list of favorite songs with a pass string that starts empty.
 */
package com.ixnenex.vod.entity;

import java.util.List;

public class FavoritesBean {
    public List<FavoritesSongBean> data;
    public String pass = "";
}
