package com.ixnenex.vod.utils;

/**
 * Posts a DownloadManager$1 callback for argument: action 0 dispatches canceled, and any other
 * value dispatches paused.
 */
public final class DownloadCallbackRunnable implements Runnable {
    public final int action;
    public final DownloadManager$1 owner;
    public final String argument;

    public DownloadCallbackRunnable(DownloadManager$1 owner, String argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                DownloadManager$1.dispatchCanceled(this.owner, this.argument);
                break;
            default:
                DownloadManager$1.dispatchPaused(this.owner, this.argument);
        }

    }
}
