/*
 * Marks the clicked file row as the adapter's selected position.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

class FileListAdapter$ItemHolder$1 implements View.OnClickListener {
    public final FileItemViewHolder holder;
    public final int position;

    public FileListAdapter$ItemHolder$1(FileItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FileListAdapter adapter = holder.adapter;
        adapter.selectedPosition = position;
        // Rebinding all rows redraws both the old and the new selection; no callback is fired
        // here.
        adapter.notifyDataSetChanged();
    }
}
