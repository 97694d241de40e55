/*
 * Callbacks a download uses to report completion, progress with byte counts and speed, pause,
 * cancel and errors, each keyed by a long download id.
 */
package com.ixnenex.vod.utils;

public interface SystemDownloadListener {
    /**
     * 下载完成的回调方法
     */
    void onCompleted(long id, String filePath);

    /**
     * 下载进度的回调方法
     */
    void onProgress(long id, long soFarBytes, long totalBytes, long speedBytes);

    /**
     * 下载暂停时的回调方法
     */
    void onPaused(long id);

    /**
     * 下载取消时的回调方法
     */
    void onCanceled(long id);

    /**
     * 下载发生错误时的回调方法
     */
    void onError(long id, String errorMessage);
}
