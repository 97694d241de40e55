/*
 * Shows a page of songs for an IBaseFragmentDialog using CoverItemHolder rows. Each row has a
 * page-wide number, name, singer, optional pinyin, an overlay chosen by file type and a stripe
 * state. Four views per row get ItemActionClickListener instances of types 0 to 3. The layout and
 * the song list are fixed at construction; page and pageSize only change the numbers shown.
 */
package com.ixnenex.vod.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 歌曲列表
 */
public class SongListAdapter extends RecyclerView.Adapter {

    public final int layoutResId;
    /**
     * Held as passed in, so changes to the caller's list show after a notify; null means no rows.
     */
    public final List<SongInfo> songs;
    public IBaseFragmentDialog fragmentDialog;
    public int page = 1;
    /**
     * With the defaults, page 1 and pageSize 6, position 0 is numbered 1, and page 2 starts at 7.
     */
    public int pageSize = 6;

    public SongListAdapter(int layoutResId, List<SongInfo> songs) {
        super();
        new ArrayList<>();
        this.songs = songs;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CoverItemHolder(this, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CoverItemHolder myHolder = (CoverItemHolder) holder;
        SongListAdapter adapter = myHolder.adapter;

        SongInfo song = adapter.songs.get(position);
        // 绑定名称码编号
        String indexStr = String.valueOf((adapter.page - 1) * adapter.pageSize + (position + 1)) + ".";
        // titleText shows the number, artistText the song name and countText the singer.
        myHolder.titleText.setText(indexStr);
        // 绑定歌名
        myHolder.artistText.setText(song.songName);
        // 绑定歌手
        myHolder.countText.setText(song.singer);
        // 设置歌曲全拼数据
        if (TextUtils.isEmpty(song.songNameQuanPin) && TextUtils.isEmpty(song.singerQuanPin)) {
            // Both pinyin views hide only when both strings are empty; otherwise both show, and
            // one may be blank.
            myHolder.detailText.setVisibility(View.GONE);
            myHolder.statusText.setVisibility(View.GONE);
        } else {
            myHolder.detailText.setVisibility(View.VISIBLE);
            myHolder.statusText.setVisibility(View.VISIBLE);
            myHolder.detailText.setText(song.songNameQuanPin);
            myHolder.statusText.setText(song.singerQuanPin);
        }

        // 设置遮罩信息
        if (!TextUtils.isEmpty(song.fileName) && (song.fileName.endsWith("mp3") || song.fileName.endsWith("flac"))) {
            // The overlay is hidden (INVISIBLE, still taking space) only for names ending in "mp3"
            // or "flac". For example, "a.flac" hides it, while "a.MP3" or an empty name shows it,
            // since endsWith is case-sensitive.
            myHolder.overlayView.setVisibility(View.INVISIBLE);
        } else {
            myHolder.overlayView.setVisibility(View.VISIBLE);
        }
        // Odd rows are selected and even rows cleared, so reused holders don't keep the last row's
        // state.
        if (position % 2 != 0) {
            myHolder.container.setSelected(true);
        } else {
            myHolder.container.setSelected(false);
        }

        // coverImage gets its listener only when it is visible at bind time.
        if (myHolder.coverImage.getVisibility() == View.VISIBLE) {
            myHolder.coverImage.setOnClickListener(new ItemActionClickListener(myHolder, position, 0));
        }

        myHolder.badgeView.setOnClickListener(new ItemActionClickListener(myHolder, position, 1));
        myHolder.overlayView.setOnClickListener(new ItemActionClickListener(myHolder, position, 2));
        myHolder.container.setOnClickListener(new ItemActionClickListener(myHolder, position, 3));
    }



}
