/*
 * Replays one event by action: 0 passes a download id and text to every SystemDownloadManager
 * listener as completed, 1 as an error, and the first constructor fixes action 2, which forwards
 * text to an EventDispatcher's renderedFirstFrame.
 */
package com.ixnenex.vod.utils;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class SystemDownloadRunnable implements Runnable {
    public final int action;
    public final long downloadId;
    public final Object owner;
    public final Object text;

    public SystemDownloadRunnable(VideoRendererEventListener.EventDispatcher owner, Object text, long downloadId) {
        this.action = 2;
        this.owner = owner;
        this.text = text;
        this.downloadId = downloadId;
    }

    /**
     * owner and text are kept as Object and cast back in run by action, so with this constructor
     * only 0 or 1 fit; any other value casts the manager to EventDispatcher and throws
     * ClassCastException.
     */
    public SystemDownloadRunnable(SystemDownloadManager owner, long downloadId, String text, int action) {
        this.action = action;
        this.owner = owner;
        this.downloadId = downloadId;
        this.text = text;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                for (SystemDownloadListener listener : ((SystemDownloadManager)this.owner).listeners) listener.onCompleted(this.downloadId, (String)this.text);
                break;
            case 1:
                for (SystemDownloadListener listener : ((SystemDownloadManager)this.owner).listeners) listener.onError(this.downloadId, (String)this.text);
                break;
            default:
                ((VideoRendererEventListener.EventDispatcher)this.owner).renderedFirstFrame(this.text);
        }

    }
}
