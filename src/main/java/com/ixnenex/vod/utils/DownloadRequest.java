package com.ixnenex.vod.utils;

/**
 * One file to download: its id, where it comes from and where it goes.
 */
public class DownloadRequest {
    private final String downloadId;
    private final String url;
    private final String filePath;

    public DownloadRequest(String downloadId, String url, String filePath) {
        this.downloadId = downloadId;
        this.url = url;
        this.filePath = filePath;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return new java.io.File(filePath).getName();
    }
}
