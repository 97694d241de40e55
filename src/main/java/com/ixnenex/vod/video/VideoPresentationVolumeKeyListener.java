/*
 * Key listener that lets D-pad left and right move a VideoPresentation's seek bar by two points
 * per key-down, passing the same value to the play view. progressLocked is set on each key-down
 * and cleared when the key is released.
 */
package com.ixnenex.vod.video;

import android.view.KeyEvent;
import android.view.View;

public final class VideoPresentationVolumeKeyListener implements View.OnKeyListener {

    public final VideoPresentation presentation;

    public VideoPresentationVolumeKeyListener(VideoPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                VideoPresentation pres = presentation;
                pres.progressLocked = true;

                // Left subtracts 2 and right adds 2, then the result is clamped to 0..100. For
                // example, 99 with right gives 101, which is clamped to 100, and 1 with left gives
                // -1, which is clamped to 0.
                int progress = pres.seekBar.getProgress() +
                        ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) ? -2 : 2);
                if (progress > 100) {
                    progress = 100;
                }
                if (progress < 0) {
                    progress = 0;
                }
                pres.playView.setProgress(progress);
                pres.seekBar.setProgress(progress);
                // Only key-down for these two keys is consumed. Key-up and all other keys return
                // false, so default handling still runs.
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                presentation.progressLocked = false;
            }
        }
        return false;
    }
}
