/*
 * Download states; the manager reports NONE for untracked ids.
 */
package com.ixnenex.vod.utils;

public enum DownloadStatus {
    NONE, PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, CANCELED
}
