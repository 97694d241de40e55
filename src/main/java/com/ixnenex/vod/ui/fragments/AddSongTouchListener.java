package com.ixnenex.vod.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch to AddSongFragment.handleTouch and returns its consumed flag.
 */
public final class AddSongTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        return AddSongFragment.handleTouch(v, event);
    }
}
