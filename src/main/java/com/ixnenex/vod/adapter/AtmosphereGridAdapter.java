/*
 * Shows atmosphere images from a list of AtmosphereInfo, inflating the layout that layoutId names
 * into AtmosphereViewHolder rows. Binding sets each image resource and marks the row whose index
 * equals selectedPosition as selected. Clicks on both the image and the root view go to the same
 * listener with the row's position.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.entity.AtmosphereInfo;
import com.ixnenex.vod.widget.ScaleImageView;

import java.util.List;

public final class AtmosphereGridAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * Must be set before the first row is created, because inflate uses it directly.
     */
    public int layoutId;
    /**
     * Only compared during bind, so a change shows only after the rows are rebound.
     */
    public int selectedPosition;
    public int itemHeight;
    public int itemWidth;
    public AtmosphereAdapter$ClickedItemClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new AtmosphereViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        List items = this.items;
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AtmosphereViewHolder atmosphereViewHolder = (AtmosphereViewHolder) holder;
        AtmosphereGridAdapter adapter = atmosphereViewHolder.adapter;
        int img = ((AtmosphereInfo) adapter.items.get(position)).getImg();
        ScaleImageView image = atmosphereViewHolder.image;
        image.setImageResource(img);
        // Both branches are needed because holders are recycled: a view that last showed the
        // selected item would otherwise stay selected.
        if (adapter.selectedPosition == position) {
            image.setSelected(true);
        } else {
            image.setSelected(false);
        }

        image.setOnClickListener(new AtmosphereAdapter$ItemHolder$1(atmosphereViewHolder, position));
        AtmosphereAdapter$ItemHolder$2 clickListener = new AtmosphereAdapter$ItemHolder$2(atmosphereViewHolder, position);
        atmosphereViewHolder.container.setOnClickListener(clickListener);
    }
}
