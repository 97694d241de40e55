package com.ixnenex.vod.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes no touch, like the listener AddSongFragment sets on its root.
 */
public final class AddSongTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
