/*
 * The handler runs on the main looper, so each message can change views directly. The message's
 * what chooses which overlay to hide, and kind chooses which presentation class to cast to.
 * Message codes other than 100, 102 and 103 do nothing.
 */
package com.ixlatro.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ixnenex.vod.video.VideoPresentation;
import com.ixnenex.vod.video.VideoPresentationBase;
import com.ixnenex.vod.video.VideoPresentationDj;

/**
 * The timed hiding of a presentation's overlays: 100 the atmosphere pictures, 102 the play state,
 * 103 the tip. kind 3 serves VideoPresentation, 4 VideoPresentationDj.
 */
public final class UtilHandler extends Handler {
    public final VideoPresentationBase presentation;
    public final int kind;

    public UtilHandler(VideoPresentationBase presentation, int kind) {
        super(Looper.getMainLooper());
        this.presentation = presentation;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Only kind 3 takes the VideoPresentation cast, and every other kind, 4 included,
                // is cast to VideoPresentationDj. kind must therefore match the presentation's
                // real class.
                if (kind == 3) {
                    ((VideoPresentation) presentation).backgroundImage.setVisibility(View.GONE);
                    ((VideoPresentation) presentation).coverImage.setVisibility(View.GONE);
                } else {
                    ((VideoPresentationDj) presentation).backgroundImage.setVisibility(View.GONE);
                    ((VideoPresentationDj) presentation).coverImage.setVisibility(View.GONE);
                }
                break;
            case 102:
                // 102 and 103 go through the base class, so they work the same for either kind.
                presentation.setStateDismiss();
                break;
            case 103:
                presentation.setTipShow(false);
                break;
            default:
                break;
        }
    }
}
