/*
 * Holds an atmosphere row's image and root view and, when the adapter supplies a size, resizes the
 * scale_container layout once when the holder is created.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleImageView;

public final class AtmosphereViewHolder extends RecyclerView.ViewHolder {
    public final ScaleImageView image;
    public final View container;
    public final AtmosphereGridAdapter adapter;

    public AtmosphereViewHolder(AtmosphereGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View view = itemView.findViewById(R.id.scale_container);
        RelativeLayout container = (RelativeLayout) view;
        // The stored container is the whole item view, which receives the row click; the local
        // scale_container is used only for sizing.
        this.container = itemView;
        view = itemView.findViewById(R.id.icon);
        this.image = (ScaleImageView) view;
        // A positive height or width writes both values, so a width of 0 with a height of 150
        // gives a width of 0.
        if (adapter.itemHeight > 0 || adapter.itemWidth > 0) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = adapter.itemHeight;
            params.width = adapter.itemWidth;
            container.setLayoutParams(params);
        }

    }
}
