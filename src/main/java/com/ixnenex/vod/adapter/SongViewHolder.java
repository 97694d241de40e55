/*
 * Holds one song row; the item view itself must be a SongItemView, and the adapter reference gives
 * binding access to the song list and selection.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.widget.SlidingPageView.SongItemView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final SongAdapter adapter;
    public final SongItemView songItemView;

    public SongViewHolder(SongAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.songItemView = (SongItemView) itemView;
    }
}
