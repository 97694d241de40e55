/*
 * Caches the views of one recording row, plus a link back to its adapter for the click listener.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;

public class RecordViewHolder extends RecyclerView.ViewHolder {

    public final RecordAdapter adapter;
    public final View rowView;
    public final TextView indexView;
    public final TextView singerView;
    public final TextView timeView;
    public final View playView;
    public final View deleteView;

    public RecordViewHolder(RecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The inflated root itself is the row, so its background and its click cover the whole
        // item.
        this.rowView = view;
        // Shows the number and the song name together, since RecordAdapter writes both into it.
        this.indexView = view.findViewById(R.id.record_name_tv);
        this.singerView = view.findViewById(R.id.singer_tv);
        this.timeView = view.findViewById(R.id.date_tv);
        this.playView = view.findViewById(R.id.listen_iv);
        this.deleteView = view.findViewById(R.id.delete_iv);
    }
}
