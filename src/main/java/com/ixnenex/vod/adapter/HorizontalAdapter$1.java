/*
 * Click handler that sends its row position to the horizontal adapter's item listener.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class HorizontalAdapter$1 implements View.OnClickListener {
    public final int i;
    public final HorizontalAdapter adapter;

    public HorizontalAdapter$1(HorizontalAdapter adapter, int position) {
        this.adapter = adapter;
        this.i = position;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than at bind time, so a listener set later still works; a null
        // listener drops the click.
        HorizontalAdapter$ItemClickListener itemClickListener = adapter.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
    }
}
