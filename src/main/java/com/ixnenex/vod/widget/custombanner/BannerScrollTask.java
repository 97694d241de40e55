package com.ixnenex.vod.widget.custombanner;

import java.util.TimerTask;

/**
 * Posted to the UI thread to advance a page. Kind 0 runs the task itself (AutoScrollBanner's timer
 * task posts its own step); other values expect a BtnAutoScrollBannerTimerTask, else the cast fails.
 */
public final class BannerScrollTask implements Runnable {

    public final int kind;
    public final TimerTask task;

    public BannerScrollTask(TimerTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                this.task.run();
                return;
            }
            default: {
                BtnAutoScrollBannerTimerTask.runScroll(((BtnAutoScrollBannerTimerTask)this.task));
                return;
            }
        }
    }
}
