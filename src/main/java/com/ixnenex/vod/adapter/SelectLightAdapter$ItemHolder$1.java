/*
 * Click handler for a light item that passes its bound position to the adapter's click listener.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class SelectLightAdapter$ItemHolder$1 implements View.OnClickListener {
    public final int position;
    public final LightItemViewHolder holder;

    public SelectLightAdapter$ItemHolder$1(LightItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Fetched on each click, so a replaced listener takes effect at once; a null listener
        // ignores the click.
        SelectLightAdapter$SelectTMClickListener selectTMClickListener = holder.adapter.clickListener;
        if (selectTMClickListener != null) {
            selectTMClickListener.onItemClick(position);
        }
    }
}
