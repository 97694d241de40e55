/*
 * Shows songs for a ClickedSongDialog. Each row has a page-wide number, title, singer, optional
 * pinyin lines, a stripe state and an icon that tells local songs from cloud songs. Four views per
 * row get SongClickListener instances of types 0 to 3, which forward clicks to the dialog. When
 * binding a cloud song whose musicdbpk equals currentPk, the adapter keeps that row's holder in
 * playingHolder.
 */
package com.ixnenex.vod.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.dialog.ClickedSongDialog;

import java.util.List;

/**
 * Desc 本地歌曲列表
 */
public class LocalSongListAdapter extends RecyclerView.Adapter {

    /**
     * The row layout to inflate; it must contain every id that SongViewHolder2 looks up.
     */
    public int layoutResId;
    public List<SongInfo> songs;
    public ClickedSongDialog dialog;
    /**
     * Compared with each cloud song's musicdbpk on bind, so it must be non-null whenever such a
     * song is bound, since equals is called on it.
     */
    public String currentPk;
    /**
     * page and pageSize only shift the row numbers; they don't choose which songs are in songs.
     */
    public int page;
    public int pageSize;
    /**
     * Set during bind and not cleared here; it refers to whichever holder last showed the song
     * matching currentPk.
     */
    public SongViewHolder2 playingHolder;

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        return new SongViewHolder2(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SongViewHolder2 songHolder = (SongViewHolder2) holder;
        LocalSongListAdapter adapter = songHolder.adapter;
        SongInfo song = adapter.songs.get(position);
        // 设置名称码编号
        String indexStr = String.valueOf((adapter.page - 1) * adapter.pageSize + (position + 1)) + ".";
        // The number is (page - 1) * pageSize + position + 1. For example, page 3, pageSize 6 and
        // position 2 give "15.". With page and pageSize left at 0, it reduces to position + 1.
        songHolder.indexView.setText(indexStr);
        // 设置歌曲名称
        songHolder.titleView.setText(song.songName);
        // 设置歌手
        songHolder.singerView.setText(song.singer);
        // 设置歌曲全拼数据
        if (TextUtils.isEmpty(song.songNameQuanPin) && TextUtils.isEmpty(song.singerQuanPin)) {
            // Both pinyin lines hide only when both strings are empty; if either exists, both show
            // and the missing one is blank.
            songHolder.pinyinTitleView.setVisibility(View.GONE);
            songHolder.pinyinSingerView.setVisibility(View.GONE);
        } else {
            songHolder.pinyinTitleView.setVisibility(View.VISIBLE);
            songHolder.pinyinSingerView.setVisibility(View.VISIBLE);
            songHolder.pinyinTitleView.setText(song.songNameQuanPin);
            songHolder.pinyinSingerView.setText(song.singerQuanPin);
        }

        // Odd positions get the selected state and even ones clear it, because a reused holder
        // keeps the last row's state.
        if (position % 2 != 0) {
            songHolder.scaleContainer.setSelected(true);
        } else {
            songHolder.scaleContainer.setSelected(false);
        }
        // 重置下载进度条
        songHolder.progressBar.setProgress(0);
        // 根据是否本地歌曲设置图标
        if (song.isLocal) {
            // Local songs show one of two icons depending on isPublic, and their icon can take
            // focus and clicks. Cloud songs show the cloud icon, which can't take focus.
            if (song.isPublic) {
                songHolder.iconView.setImageResource(R.drawable.delete_setpublic);
            } else {
                songHolder.iconView.setImageResource(R.drawable.selected_setpublic);
            }
            // The listener is attached only while the icon is visible at bind time.
            if (songHolder.iconView.getVisibility() == View.VISIBLE) {
                songHolder.iconView.setOnClickListener(new SongClickListener(songHolder, position, 0));
            }
            songHolder.iconView.setFocusable(true);
        } else {
            songHolder.iconView.setImageResource(R.drawable.cloud);
            songHolder.iconView.setFocusable(false);

            if (adapter.currentPk.equals(song.musicdbpk)) {
                adapter.playingHolder = songHolder;
            }
        }


        // SongClickListener maps these types to dialog actions: icon 0 to 2, menu 1 to 0, preview
        // 2 to 1 and row 3 to 3.
        songHolder.menuView.setOnClickListener(new SongClickListener(songHolder, position, 1));
        songHolder.previewView.setOnClickListener(new SongClickListener(songHolder, position, 2));
        songHolder.scaleContainer.setOnClickListener(new SongClickListener(songHolder, position, 3));
    }
}
