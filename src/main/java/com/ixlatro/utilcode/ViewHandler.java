package com.ixlatro.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewDj;

/**
 * The once-a-second tick of a full-screen player view: the play position goes to the progress
 * bar, and in the DJ view an open menu closes after five idle ticks. kind 1 serves VideoPlayView,
 * 2 VideoPlayViewDj.
 */
public final class ViewHandler extends Handler {

    private static final int MENU_TICKS = 5;

    public final Object view;
    public final int kind;

    public ViewHandler(Object view, int kind) {
        super(Looper.getMainLooper());
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1) {
            VideoPlayView playView = (VideoPlayView) view;
            long position = playView.player.getCurrentPosition();
            if (playView.presentation != null && playView.duration > 0) {
                playView.presentation.setProgress((int) (position * 100 / playView.duration),
                        ConvertDataUtils.getSecondToTime((int) (position / 1000)));
            }
            return;
        }
        VideoPlayViewDj playView = (VideoPlayViewDj) view;
        long position = playView.mediaPlayer.getCurrentPosition();
        if (playView.duration > 0) {
            playView.seekBar.setProgress((int) (position * 100 / playView.duration));
        }
        playView.positionText.setText(ConvertDataUtils.getSecondToTime((int) (position / 1000)));
        if (playView.menuVisible && ++playView.hideCounter >= MENU_TICKS) {
            playView.showMenu(false);
        }
    }
}
