/*
 * Shows a grid of apps from a raw list of AppInfoBean, inflating item_app_grid rows that
 * AppViewHolder holds. Each bind copies the bean's icon and name into the holder. It then gives
 * the holder's container a GridClickListener built from the holder, the position and the constant
 * 1.
 */
package com.ixnenex.vod.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.AppInfoBean;

import listener.GridClickListener;

import java.util.List;

public final class AppGridAdapter extends RecyclerView.Adapter {
    /**
     * Unchecked list of AppInfoBean; null counts as an empty grid.
     */
    public List apps;
    /**
     * AppViewHolder reads this and itemWidth when a holder is created, so set them before rows are
     * built.
     */
    public int itemHeight;
    public int itemWidth;
    public AppAdapter$ClickedItemClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_grid, parent, false);
        return new AppViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        List apps = this.apps;
        if (apps == null) {
            return 0;
        } else {
            return apps.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        // The list is read through the holder's adapter, which is this adapter.
        AppInfoBean bean = (AppInfoBean) appViewHolder.adapter.apps.get(position);
        Drawable icon = bean.icon;
        appViewHolder.icon.setImageDrawable(icon);
        appViewHolder.name.setText(bean.name);
        // A new listener on each bind keeps the captured position in step with recycled holders.
        GridClickListener clickListener = new GridClickListener(appViewHolder, position, 1);
        appViewHolder.container.setOnClickListener(clickListener);
    }
}
