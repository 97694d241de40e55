/*
 * Click handler that reports a Wi-Fi row's position to the adapter's dialog.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class WifiAdapter$ItemHolder$1 implements View.OnClickListener {
    public final int position;
    public final WifiViewHolder holder;

    public WifiAdapter$ItemHolder$1(WifiViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The WifiDialog field serves as the callback; when it is null, the click is ignored.
        WifiAdapter$ClickedItemClickListener clickedItemClickListener = holder.adapter.dialog;
        if (clickedItemClickListener != null) {
            clickedItemClickListener.onClickedItemClick(position);
        }
    }
}
