/*
 * Shows a list of strings as single text rows. The row at selectedPosition gets the selected
 * background and every other row gets the window background. Each row's click goes to a listener
 * built from the holder and its position.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.ixnenex.vod.R;

/**
 * Desc 文件列表适配器
 */
public class FileListAdapter extends RecyclerView.Adapter {

    public List<String> items;
    /**
     * Defaults to 0, so the first row is highlighted until changed, and a value outside the list
     * highlights no row. After changing it, rows must be rebound before the new highlight shows.
     */
    public int selectedPosition;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new FileItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FileItemViewHolder itemHolder = (FileItemViewHolder) holder;
        FileListAdapter adapter = itemHolder.adapter;
        String item = adapter.items.get(position);
        itemHolder.textView.setText(item);
        itemHolder.textView.setOnClickListener(new FileListAdapter$ItemHolder$1(itemHolder, position));
        if (adapter.selectedPosition == position) {
            itemHolder.textView.setBackgroundResource(R.color.item_selected_bg);
        } else {
            itemHolder.textView.setBackgroundResource(R.color.window_bg);
        }
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
