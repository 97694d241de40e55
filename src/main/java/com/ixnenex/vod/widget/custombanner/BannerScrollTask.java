package com.ixnenex.vod.widget.custombanner;

import java.util.TimerTask;

/**
 * Posted to the UI thread to advance a page. Kind 0 expects an AutoScrollBannerTimerTask and other
 * values a BtnAutoScrollBannerTimerTask, otherwise the cast fails.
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
                AutoScrollBannerTimerTask.runScroll(((AutoScrollBannerTimerTask)this.task));
                return;
            }
            default: {
                BtnAutoScrollBannerTimerTask.runScroll(((BtnAutoScrollBannerTimerTask)this.task));
                return;
            }
        }
    }
}
