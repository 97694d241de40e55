/*
 * Response wrapper holding BaseInfo's code and message plus the favorite song list.
 */
package com.ixnenex.vod.entity;

import java.util.List;

/**
 * 获取收藏列表
 */
public class FavoritesListBean extends BaseInfo {
    public List<FavoritesSongBean> data;
}
