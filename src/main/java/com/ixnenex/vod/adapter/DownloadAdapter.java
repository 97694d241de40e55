/*
 * Shows a list of SongInfo rows for a DownLoadDialog. Each row shows a number, the song name and
 * its full pinyin. The delete view and the row send clicks back to the dialog through
 * DownloadClickListener. The adapter holds no data of its own: the caller sets items and dialog,
 * and a null items list shows as empty.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.dialog.DownLoadDialog;

import java.util.List;

/**
 * Desc 下载列表
 */
public class DownloadAdapter extends RecyclerView.Adapter {
    /**
     * Rows are bound by position, so a change to this list needs a notify call before the next
     * bind.
     */
    public List<SongInfo> items;
    /**
     * Receives row clicks and may be null; the listener reads it at click time.
     */
    public DownLoadDialog dialog;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadViewHolder itemHolder = (DownloadViewHolder) holder;
        // Numbering starts at 2, not 1: the dialog shows the song coming in as "1." above this
        // list, which leaves that song out. For example, position 0 shows "2." and position 3
        // shows "5.".
        SongInfo song = itemHolder.adapter.items.get(position);
        // 绑定名称码编号
        String index = position + 2 + ".";
        itemHolder.indexView.setText(index);
        // 绑定歌名
        itemHolder.nameView.setText(song.songName);
        itemHolder.subtitleView.setText(song.songNameQuanPin);
        // Odd positions are marked selected and even ones cleared. The else branch matters because
        // a recycled holder keeps the selected state of the last row it showed.
        if (position % 2 != 0) {
            itemHolder.rowView.setSelected(true);
        } else {
            itemHolder.rowView.setSelected(false);
        }

        // The delete view is tagged type 0 and the row type 1; DownloadClickListener turns these
        // into dialog actions 1 and 0.
        itemHolder.deleteView.setOnClickListener(new DownloadClickListener(itemHolder, position, 0));
        itemHolder.rowView.setOnClickListener(new DownloadClickListener(itemHolder, position, 1));
    }
}
