/*
 * Runnable that expands a VideoPlayViewDj to full screen. It zeroes the view's ConstraintLayout
 * margins and sizes the view from videoRect. If a media player exists, it also marks the view full
 * screen, fills in the duration text, shows the menu, starts a repeating hide timer and reports
 * the new state. The view, its control panel and its menu background are made visible whether or
 * not a player exists.
 */
package com.ixnenex.vod.video;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.base.DelayedDispatchTask;

import java.util.Timer;

public final class VideoPlayViewDjEnterFullScreenTask implements Runnable {

    public final VideoPlayViewDj playViewDj;

    public VideoPlayViewDjEnterFullScreenTask(VideoPlayViewDj playViewDj) {
        this.playViewDj = playViewDj;
    }

    @Override
    public final void run() {
        VideoPlayViewDj videoPlayView = playViewDj;

        // The cast requires the view's parent to be a ConstraintLayout. videoRect.right and
        // videoRect.bottom are used as width and height, so the rect is read as a size measured
        // from the origin.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayView.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.width = videoPlayView.videoRect.right;
        lp.height = videoPlayView.videoRect.bottom;
        lp.bottomMargin = 0;
        lp.rightMargin = 0;
        videoPlayView.setLayoutParams(lp);

        if (videoPlayView.mediaPlayer != null) {
            videoPlayView.screenFull = true;
            // Duration is divided by 1000 before formatting, so it is treated as milliseconds; for
            // example, 185000 becomes 185 seconds.
            videoPlayView.durationText.setText(ConvertDataUtils.getSecondToTime((int) (videoPlayView.duration / 1000)));
            videoPlayView.showMenu(true);
            // A new Timer is made on each entry. Its task first runs at once (delay 0) and then
            // every 1000 ms until the exit task cancels it.
            videoPlayView.hideTimer = new Timer();
            videoPlayView.hideTimer.schedule(new DelayedDispatchTask(videoPlayView, 2), 0, 1000);

            // screenFull was set to true just above, so the value sent here is 1.
            videoPlayView.notifyPlayState(VideoEventType.VIDEO_STATE_FULLSCREEN,
                    videoPlayView.screenFull ? 1 : 0, "fullscreen!");
        }
        videoPlayView.setVisibility(View.VISIBLE);
        videoPlayView.controlPanel.setVisibility(View.VISIBLE);
        videoPlayView.menuBackground.setVisibility(View.VISIBLE);
    }
}
