/*
 * Invokes one DownloadTask step chosen by action: 0 runs the canceled path, 1 the paused path, and
 * any other value the completed path.
 */
package com.ixnenex.vod.utils;

public final class DownloadTaskRunnable implements Runnable {
    public final int action;
    public final DownloadTask task;

    public DownloadTaskRunnable(DownloadTask task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.task.runCanceled();
                break;
            case 1:
                this.task.runPaused();
                break;
            default:
                this.task.runCompleted();
        }

    }
}
