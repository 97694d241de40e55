/*
 * Holds one file row whose root view is itself the TextView, together with the adapter that
 * created it.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Desc 文件列表Item ViewHolder
 */
public class FileItemViewHolder extends RecyclerView.ViewHolder {

    public final FileListAdapter adapter;
    public final TextView textView;

    public FileItemViewHolder(FileListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The cast needs the inflated layout's root to be a TextView, or the constructor throws
        // ClassCastException.
        this.textView = (TextView) itemView;
    }
}
