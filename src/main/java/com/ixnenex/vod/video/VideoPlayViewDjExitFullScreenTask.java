/*
 * Runnable that takes a VideoPlayViewDj out of full screen. It restores the margins from
 * layoutRect and the size from displayRect, clears the full-screen flag, hides the menu, stops the
 * hide timer, clears the handler's queue and reports the new state. It then hides the control
 * panel and menu background, and also hides the view itself unless rectsReady is set.
 */
package com.ixnenex.vod.video;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoPlayViewDjExitFullScreenTask implements Runnable {

    public final VideoPlayViewDj playViewDj;

    public VideoPlayViewDjExitFullScreenTask(VideoPlayViewDj playViewDj) {
        this.playViewDj = playViewDj;
    }

    @Override
    public final void run() {
        VideoPlayViewDj videoPlayView = playViewDj;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoPlayView.getLayoutParams();
        lp.leftMargin = videoPlayView.layoutRect.left;
        lp.topMargin = videoPlayView.layoutRect.top;
        // All four sides of layoutRect become margins, while only displayRect's right and bottom
        // are used, as width and height.
        lp.rightMargin = videoPlayView.layoutRect.right;
        lp.bottomMargin = videoPlayView.layoutRect.bottom;
        lp.width = videoPlayView.displayRect.right;
        lp.height = videoPlayView.displayRect.bottom;
        videoPlayView.setLayoutParams(lp);

        videoPlayView.screenFull = false;
        videoPlayView.showMenu(false);


        // cancel() ends the Timer's thread. removeCallbacksAndMessages(null) then clears every
        // callback and message already queued on the handler, whoever posted it.
        if (videoPlayView.hideTimer != null) {
            videoPlayView.hideTimer.cancel();
        }
        videoPlayView.hideTimer = null;
        videoPlayView.handler.removeCallbacksAndMessages(null);


        // screenFull was cleared above, so the value sent here is 0.
        videoPlayView.notifyPlayState(VideoEventType.VIDEO_STATE_FULLSCREEN,
                videoPlayView.screenFull ? 1 : 0, "fullscreen!");

        if (!videoPlayView.rectsReady) {
            videoPlayView.setVisibility(View.INVISIBLE);
        }
        videoPlayView.controlPanel.setVisibility(View.GONE);
        videoPlayView.menuBackground.setVisibility(View.GONE);
    }
}
