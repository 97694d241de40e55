/*
 * Touch listener that, when the finger lifts, seeks the VideoPlayViewDj's player to the seek bar's
 * percentage of the duration.
 */
package com.ixnenex.vod.video;

import android.view.MotionEvent;
import android.view.View;

public final class VideoPlayViewDjSeekTouchListener implements View.OnTouchListener {

    public final VideoPlayViewDj playViewDj;

    public VideoPlayViewDjSeekTouchListener(VideoPlayViewDj playViewDj) {
        this.playViewDj = playViewDj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            VideoPlayViewDj videoPlayViewDj = playViewDj;
            if (videoPlayViewDj.mediaPlayer != null) {
                // Progress is read as a percentage from 0 to 100. With progress 25 and duration
                // 200000, the target is 25*200000/100 = 50000. Multiplying before dividing keeps
                // precision.
                videoPlayViewDj.mediaPlayer.seekTo(
                        videoPlayViewDj.seekBar.getProgress() *
                                videoPlayViewDj.duration / 100
                );
            }
        }
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }
}
