/*
 * Callbacks for a download's lifecycle, all keyed by downloadId; DownloadManager relays each one
 * to its global listeners on the main thread.
 */
package com.ixnenex.vod.utils;

public interface DownloadListener {
    void onCanceled(String downloadId);

    void onCompleted(String downloadId, String filePath);

    void onError(String downloadId, String error);

    void onPaused(String downloadId);

    void onProgress(String downloadId, long downloadedBytes, long totalBytes, int progress, long speed);
}
