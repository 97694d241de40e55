package com.ixnenex.vod.httpclient;

/**
 * The answer to a licence-side request, on the main thread: success(true) granted,
 * success(false) refused, error when the server could not be reached.
 */
public interface StateHttpCallBack {
    void onStatrSuccess(boolean success);

    void onStatrError(boolean success);
}
