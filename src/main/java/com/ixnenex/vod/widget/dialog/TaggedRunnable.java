/*
 * Runs a deferred call on one target chosen by kind. Kind 0 hands it to
 * PreviewDialog$1$1.runPosted, and any other value treats it as a RecyclerView whose first item
 * ClickedSongDialog focuses.
 */
package com.ixnenex.vod.widget.dialog;

import androidx.recyclerview.widget.RecyclerView;

public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PreviewDialog$1$1.runPosted((PreviewDialog$1$1) target);
                return;
            default:
                ClickedSongDialog.focusFirstItem((RecyclerView) target);
                return;
        }
    }
}
