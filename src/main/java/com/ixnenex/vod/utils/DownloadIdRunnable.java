/*
 * Notifies every listener registered on a SystemDownloadManager about one download id: action 0
 * reports it canceled and any other value reports it paused. The listeners collection is read when
 * run executes, not when the runnable is built.
 */
package com.ixnenex.vod.utils;

public final class DownloadIdRunnable implements Runnable {
    public final int action;
    public final long downloadId;
    public final SystemDownloadManager manager;

    public DownloadIdRunnable(SystemDownloadManager manager, long downloadId, int action) {
        this.action = action;
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                for (SystemDownloadListener listener : this.manager.listeners) listener.onCanceled(this.downloadId);
                break;
            default:
                for (SystemDownloadListener listener : this.manager.listeners) listener.onPaused(this.downloadId);
        }

    }
}
