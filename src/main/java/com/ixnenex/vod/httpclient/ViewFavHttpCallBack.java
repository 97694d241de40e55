package com.ixnenex.vod.httpclient;

import com.ixnenex.vod.entity.FavoritesSongBean;

import java.util.List;

/**
 * The answer to a favourites request: the request's tag, 1 for success or 0, the server's
 * message and the account's songs.
 */
public interface ViewFavHttpCallBack {
    void onHttpSuccess(int tag, int state, String msg, List<FavoritesSongBean> songs);
}
