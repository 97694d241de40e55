/*
 * Caches the views of one local song row: the container, number, title, singer and their pinyin
 * lines, the icon, menu and preview views, and a progress bar. It also keeps a link back to
 * LocalSongListAdapter for the click listener. Each lookup runs once per holder, so rebinding only
 * sets values.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleContainer;
import com.ixnenex.vod.widget.ScaleImageView;

/**
 * Desc 歌曲ViewHolder
 */
public class SongViewHolder2 extends RecyclerView.ViewHolder {

    public final ScaleContainer scaleContainer;
    /**
     * Lets SongClickListener reach the adapter's dialog at click time.
     */
    public final LocalSongListAdapter adapter;
    public final TextView indexView;
    public final TextView titleView;
    public final TextView pinyinTitleView;
    public final TextView singerView;
    public final TextView pinyinSingerView;
    /**
     * Shows the local or cloud icon and, for local songs, takes clicks of type 0.
     */
    public final ScaleImageView iconView;
    public final View menuView;
    public final View previewView;
    /**
     * LocalSongListAdapter resets this to 0 on every bind.
     */
    public final ProgressBar progressBar;


    public SongViewHolder2(LocalSongListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        scaleContainer = view.findViewById(R.id.song_container);
        indexView = view.findViewById(R.id.song_index_tv);
        titleView = view.findViewById(R.id.song_name_tv);
        pinyinTitleView = view.findViewById(R.id.song_name_pinyin_tv);
        singerView = view.findViewById(R.id.singer_name_tv);
        pinyinSingerView = view.findViewById(R.id.singer_name_pinyin_tv);
        iconView = view.findViewById(R.id.song_icon_iv);
        menuView = view.findViewById(R.id.song_menu_iv);
        // This id comes from the com.ixlatro.utilcode2 R class. The row layout must use that id,
        // or findViewById returns null.
        progressBar = view.findViewById(com.ixlatro.utilcode2.R.id.progressBar);
        // Looked up by R.id.album_image and used as the preview view, which takes clicks of type
        // 2.
        previewView = view.findViewById(R.id.album_image);
    }
}
