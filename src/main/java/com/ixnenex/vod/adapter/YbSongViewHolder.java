/*
 * Holds one video row; the inflated root must be a YbItemView, and the adapter link lets the click
 * handler reach the shared animator and the selection.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.widget.SlidingPageView.YbItemView;

public final class YbSongViewHolder extends RecyclerView.ViewHolder {
    public final YbItemView ybItemView;
    public final YbSongAdapter adapter;

    public YbSongViewHolder(YbSongAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.ybItemView = (YbItemView) itemView;
    }
}
