/*
 * Click handler for an atmosphere row's root view that forwards the bound position to the
 * adapter's listener, the same way the image handler does.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class AtmosphereAdapter$ItemHolder$2 implements View.OnClickListener {
    public final int position;
    public final AtmosphereViewHolder holder;

    public AtmosphereAdapter$ItemHolder$2(AtmosphereViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click; when no listener is set, the click is ignored.
        AtmosphereAdapter$ClickedItemClickListener clickedItemClickListener = holder.adapter.listener;
        if (clickedItemClickListener != null) {
            clickedItemClickListener.onClickedItemClick(position);
        }
    }
}
