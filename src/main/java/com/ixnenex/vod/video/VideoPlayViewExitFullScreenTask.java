/*
 * Runnable that returns a VideoPlayView from full screen. Margins come from tipRect and the size
 * from tipRectLarge's right and bottom. It hides the menu, cancels the hide timer, clears pending
 * handler messages and reports the state. It then shows the overlay, hides the video root, sizes
 * the presentation for the windowed layout and hides the QR code. The view itself becomes
 * invisible unless needsUpdate is set.
 */
package com.ixnenex.vod.video;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoPlayViewExitFullScreenTask implements Runnable {

    public final VideoPlayView playView;

    public VideoPlayViewExitFullScreenTask(VideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public final void run() {
        VideoPlayView videoPlayView = playView;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayView.getLayoutParams();
        lp.leftMargin = videoPlayView.tipRect.left;
        lp.topMargin = videoPlayView.tipRect.top;
        lp.rightMargin = videoPlayView.tipRect.right;
        lp.bottomMargin = videoPlayView.tipRect.bottom;
        lp.width = videoPlayView.tipRectLarge.right;
        lp.height = videoPlayView.tipRectLarge.bottom;
        videoPlayView.setLayoutParams(lp);
        videoPlayView.setMenuShown(false);


        // The timer is cancelled and nulled so a later entry starts with a fresh Timer. Clearing
        // the handler drops anything already queued on it.
        if (videoPlayView.hideTimer != null) {
            videoPlayView.hideTimer.cancel();
        }
        videoPlayView.hideTimer = null;
        videoPlayView.handler.removeCallbacksAndMessages(null);


        // fullScreen is only read here, as in the entry task, so the value sent reflects its
        // current state.
        videoPlayView.notifyPlayState(VideoEventType.VIDEO_STATE_FULLSCREEN,
                videoPlayView.fullScreen ? 1 : 0, "fullscreen!");

        if (!videoPlayView.needsUpdate) {
            videoPlayView.setVisibility(View.INVISIBLE);
        }
        videoPlayView.overlayView.setVisibility(View.VISIBLE);
        videoPlayView.videoRootView.setVisibility(View.INVISIBLE);
        videoPlayView.presentation.setSize(false);
        videoPlayView.setQRCodeShow(false);
    }
}
