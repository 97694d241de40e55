/*
 * Queues one callback by action: 0 reports an error and 1 a completion to a DownloadListener with
 * text and extra, while the connection-state constructor fixes action 2 and passes the
 * WifiManagerUtil, state and text to invokeNotifyConnectionState. owner and extra are held as
 * Object and cast back in run according to action.
 */
package com.ixnenex.vod.utils;

public final class UtilActionRunnable implements Runnable {
    public final int action;
    public final Object extra;
    public final Object owner;
    public final String text;

    public UtilActionRunnable(WifiManagerUtil owner, WifiManagerUtil.ConnectionState state, String text) {
        this.action = 2;
        this.owner = owner;
        this.extra = state;
        this.text = text;
    }

    /**
     * Only 0 (error) and 1 (completed) fit this constructor. Any other action casts a
     * DownloadListener to WifiManagerUtil and throws ClassCastException.
     */
    public UtilActionRunnable(DownloadListener owner, String text, String extra, int action) {
        this.action = action;
        this.owner = owner;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                ((DownloadListener)this.owner).onError(this.text, (String)this.extra);
                break;
            case 1:
                ((DownloadListener)this.owner).onCompleted(this.text, (String)this.extra);
                break;
            default:
                WifiManagerUtil.invokeNotifyConnectionState((WifiManagerUtil)this.owner, (WifiManagerUtil.ConnectionState)this.extra, this.text);
        }

    }
}
