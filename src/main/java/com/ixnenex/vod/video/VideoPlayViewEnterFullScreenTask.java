/*
 * Runnable that expands a VideoPlayView to full screen. It zeroes the margins, takes the size from
 * videoRect, shows the view and its video root, hides the overlay and shows the QR code. With a
 * player present, it also sets the presentation's end time, hides the menu, starts a repeating
 * hide timer and reports the full-screen state. The presentation is sized for full screen in
 * either case.
 */
package com.ixnenex.vod.video;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.base.DelayedDispatchTask;

import java.util.Timer;

public final class VideoPlayViewEnterFullScreenTask implements Runnable {

    public final VideoPlayView playView;

    public VideoPlayViewEnterFullScreenTask(VideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public final void run() {
        VideoPlayView videoPlayView = playView;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayView.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.width = videoPlayView.videoRect.right;
        lp.height = videoPlayView.videoRect.bottom;
        lp.bottomMargin = 0;
        lp.rightMargin = 0;
        videoPlayView.setLayoutParams(lp);
        videoPlayView.setVisibility(View.VISIBLE);
        videoPlayView.overlayView.setVisibility(View.INVISIBLE);
        videoPlayView.videoRootView.setVisibility(View.VISIBLE);
        videoPlayView.setQRCodeShow(true);

        if (videoPlayView.player != null) {
            // duration/1000 treats the duration as milliseconds; 90000 becomes 90 seconds.
            videoPlayView.presentation.setEndTime(ConvertDataUtils.getSecondToTime((int) (videoPlayView.duration / 1000)));
            videoPlayView.setMenuShown(false);
            videoPlayView.hideTimer = new Timer();
            // Each entry makes a new Timer that first runs at once and then every 1000 ms, until
            // the exit task cancels it.
            videoPlayView.hideTimer.schedule(new DelayedDispatchTask(videoPlayView, 1), 0, 1000);

            // This task reads fullScreen but does not set it, so the value sent is whatever the
            // flag holds when this line runs.
            videoPlayView.notifyPlayState(VideoEventType.VIDEO_STATE_FULLSCREEN,
                    videoPlayView.fullScreen ? 1 : 0, "fullscreen!");
        }
        videoPlayView.presentation.setSize(true);
    }
}
