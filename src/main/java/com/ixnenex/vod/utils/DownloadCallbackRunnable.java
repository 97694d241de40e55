package com.ixnenex.vod.utils;

/**
 * Posts a DownloadListener callback for argument: action 0 dispatches canceled, and any other
 * value dispatches paused.
 */
public final class DownloadCallbackRunnable implements Runnable {
    public final int action;
    public final DownloadListener owner;
    public final String argument;

    public DownloadCallbackRunnable(DownloadListener owner, String argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.owner.onCanceled(this.argument);
                break;
            default:
                this.owner.onPaused(this.argument);
        }

    }
}
