/*
 * Shows recordings for a RecordDialog. Each row shows its number with the song name, the singer
 * and the record time as a date, and alternates between two backgrounds by row parity. Clicks on
 * the row, play and delete views go to the dialog through RecordClickListener types 0, 1 and 2.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.dialog.RecordDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Desc 录音列表
 */
public class RecordAdapter extends RecyclerView.Adapter {
    /**
     * Rows are bound by position; a null list shows no rows.
     */
    public List<SongInfo> items;
    public RecordDialog dialog;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624073, parent, false);
        return new RecordViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecordViewHolder itemHolder = (RecordViewHolder) holder;
        SongInfo song = itemHolder.adapter.items.get(position);
        // 绑定名称
        String title = position + 1 + "." + song.songName;
        // The number and the name share one view: position 0 with songName "Rain" reads "1.Rain".
        itemHolder.indexView.setText(title);
        // 绑定歌手
        itemHolder.singerView.setText(song.singer);
        // 绑定日期
        String dateStr = song.recordSongTimer;
        // Stays empty when parsing fails, so a row with a missing or non-numeric recordSongTimer
        // shows no date.
        String dateString = "";
        try {
            // The string is read as milliseconds since the epoch and printed in the device's
            // default time zone.
            long songTime = Long.parseLong(dateStr);
            Date date = new Date(songTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = sdf.format(date);
        } catch (Exception e) {
        }
        itemHolder.timeView.setText(dateString);
        // 单双行显示布局
        if (position % 2 == 0) {
            // Even and odd rows get different background resources; both branches set one because
            // holders are reused.
            itemHolder.rowView.setBackgroundResource(2131100017);
        } else {
            itemHolder.rowView.setBackgroundResource(2131099745);
        }
        // 绑定录音列表点击监听
        itemHolder.rowView.setOnClickListener(new RecordClickListener(itemHolder, position, 0));
        itemHolder.playView.setOnClickListener(new RecordClickListener(itemHolder, position, 1));
        itemHolder.deleteView.setOnClickListener(new RecordClickListener(itemHolder, position, 2));
    }
}
