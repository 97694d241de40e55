/*
 * Caches the views of one download row, plus a link back to its adapter so the click listener can
 * reach the adapter's dialog.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;

/**
 * Desc 下载列表项ViewHolder
 */
public class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final DownloadAdapter adapter;
    public final View rowView;
    public final TextView indexView;
    public final TextView nameView;
    public final TextView subtitleView;
    /**
     * Looked up by R.id.album_image; DownloadAdapter gives it the type 0 listener.
     */
    public final View deleteView;
    public DownloadViewHolder(DownloadAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The song_container view gets the stripe state and the row click.
        this.rowView = view.findViewById(R.id.song_container);
        this.indexView = view.findViewById(R.id.song_index_tv);
        this.nameView = view.findViewById(R.id.song_name_tv);
        this.deleteView = view.findViewById(R.id.album_image);
        this.subtitleView = view.findViewById(R.id.song_name_pinyin_tv);
    }
}
