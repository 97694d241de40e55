/*
 * Click handler for an atmosphere item's image that forwards its bound position to the adapter's
 * listener.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class AtmosphereAdapter$ItemHolder$1 implements View.OnClickListener {
    public final int position;
    public final AtmosphereViewHolder holder;

    public AtmosphereAdapter$ItemHolder$1(AtmosphereViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding is still used; a null
        // listener drops the click.
        AtmosphereAdapter$ClickedItemClickListener clickedItemClickListener = holder.adapter.listener;
        if (clickedItemClickListener != null) {
            clickedItemClickListener.onClickedItemClick(position);
        }
    }
}
