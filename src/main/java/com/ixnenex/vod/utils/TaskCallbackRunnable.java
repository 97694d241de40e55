/*
 * Dispatches one callback by action: 0 calls the WifiManagerUtil$1 connected callback with text,
 * and any other value calls runError on a DownloadTask. owner must be the type its action casts
 * to, or run throws ClassCastException.
 */
package com.ixnenex.vod.utils;

public final class TaskCallbackRunnable implements Runnable {
    public final int action;
    public final Object owner;
    public final String text;

    public TaskCallbackRunnable(Object owner, String text, int action) {
        this.action = action;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                WifiManagerUtil$1.invokeConnectedCallback((WifiManagerUtil$1)this.owner, this.text);
                break;
            default:
                ((DownloadTask)this.owner).runError(this.text);
        }

    }
}
