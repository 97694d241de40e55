package com.ixlatro.utilcode;

import com.ixnenex.vod.base.BaseActivity;
import com.ixnenex.vod.base.DelayedDispatchTask;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.video.VideoPresentation;

/**
 * Runnables posted to the main thread that the compiler merged into one class; kind picks the
 * body: 1 shows the text as a toast, 3 is one tick of the play timer on its activity, 4 moves the
 * focus into the presentation's open menu.
 */
public final class ActivityPostRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ActivityPostRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Tools.showToast((String) owner);
                break;
            case 3:
                ((BaseActivity) ((DelayedDispatchTask) owner).target).incrementDepth();
                break;
            case 4:
                VideoPresentation presentation = (VideoPresentation) owner;
                if (presentation.menuShown) {
                    presentation.pauseCheckBox.requestFocus();
                }
                break;
            default:
                break;
        }
    }
}
