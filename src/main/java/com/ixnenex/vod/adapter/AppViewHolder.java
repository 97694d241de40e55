/*
 * Caches a grid app row's views and, when the adapter gives a size, resizes the row's scale
 * container once when the holder is created.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleContainer;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ScaleContainer container;
    public final ImageView icon;
    public final TextView name;
    public final AppGridAdapter adapter;

    public AppViewHolder(AppGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View view = itemView.findViewById(R.id.scale_container);
        this.container = (ScaleContainer) view;
        view = itemView.findViewById(R.id.icon);
        this.icon = (ImageView) view;
        view = itemView.findViewById(R.id.name);
        this.name = (TextView) view;
        // A positive height or width writes both values, so a height of 200 with a width of 0 sets
        // the width to 0. Size changes made later reach only holders created afterwards.
        if (adapter.itemHeight > 0 || adapter.itemWidth > 0) {
            ViewGroup.LayoutParams params = this.container.getLayoutParams();
            params.height = adapter.itemHeight;
            params.width = adapter.itemWidth;
            this.container.setLayoutParams(params);
        }

    }
}
