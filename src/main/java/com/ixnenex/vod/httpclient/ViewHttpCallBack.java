package com.ixnenex.vod.httpclient;

/**
 * The answer to a request that a screen waits for: the request's tag, 1 for success or 0, and the
 * server's message.
 */
public interface ViewHttpCallBack {
    void onHttpSuccess(int tag, int state, String msg);
}
