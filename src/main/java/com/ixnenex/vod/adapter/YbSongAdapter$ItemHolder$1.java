/*
 * Flips a tapped video row once around its X axis and clears any pending selection.
 */
package com.ixnenex.vod.adapter;

import android.animation.ObjectAnimator;
import android.view.View;

class YbSongAdapter$ItemHolder$1 implements View.OnClickListener {
    public final YbSongViewHolder itemHolde;

    // the position is accepted but not needed by this listener
    public YbSongAdapter$ItemHolder$1(YbSongViewHolder itemHolde, int index) {
        this.itemHolde = itemHolde;
    }

    @Override
    public void onClick(View v) {
        // The adapter shares one animator across all rows, so the previous animation is ended
        // first, which snaps that row to its end state before the new one starts.
        if (itemHolde.adapter.animator != null) {
            itemHolde.adapter.animator.end();
        }
        itemHolde.adapter.animator = ObjectAnimator.ofFloat(itemHolde.itemView, "rotationX", 0.0F, 360.0F);
        itemHolde.adapter.animator.setDuration(500).start();
        // Clearing the id stops a later bind from starting the row animation for the selected
        // video.
        itemHolde.adapter.selectedId = "-1";
    }
}
