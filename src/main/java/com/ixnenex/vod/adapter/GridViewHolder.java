/*
 * Caches the title, value and layout views of one grid row, plus its adapter for click handling.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;

/**
 * Desc 网格项ViewHolder
 */
public class GridViewHolder extends RecyclerView.ViewHolder {
    public final GridAdapter adapter;
    public final LinearLayout itemLayout;
    public final TextView titleView;
    public final TextView valueView;

    public GridViewHolder(GridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The title id comes from the androidx.media R class, not the app's own. The grid row
        // layout must use that id, or this lookup returns null.
        this.titleView = (TextView) view.findViewById(androidx.media.R.id.title);
        this.valueView = (TextView) view.findViewById(R.id.tv_value);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
    }
}
