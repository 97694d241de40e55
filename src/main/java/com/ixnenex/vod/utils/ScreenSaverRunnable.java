/*
 * Calls into ScreenSaverUtils by action: 0 plays the screen saver, and any other value starts it,
 * so an unexpected code still starts one.
 */
package com.ixnenex.vod.utils;

public final class ScreenSaverRunnable implements Runnable {
    public final int action;
    public final ScreenSaverUtils utils;

    public ScreenSaverRunnable(ScreenSaverUtils utils, int action) {
        this.action = action;
        this.utils = utils;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.utils.doPlayScreenSaver();
                break;
            default:
                this.utils.doStartScreenSaver();
        }

    }
}
