/*
 * Declares the callback that receives an EnentBean event through onEvent.
 */
package com.ixnenex.vod.httpclient;

import com.ixnenex.vod.entity.EnentBean;

public interface EnentCallBack {
    public void onEvent(EnentBean enentBean);
}
