/*
 * Shows GirdItemBean entries as title/value rows for a SerialDialog. The row at selectedPosition
 * gets a different background, and each row gets a GridClickListener of type 2. Since items starts
 * as an empty list, the grid stays empty until the caller fills it.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.GirdItemBean;
import com.ixnenex.vod.widget.dialog.SerialDialog;

import java.util.ArrayList;
import java.util.List;

import listener.GridClickListener;

/**
 * Desc 更多
 */
public class GridAdapter extends RecyclerView.Adapter {
    public List<GirdItemBean> items = new ArrayList<>();
    public SerialDialog dialog;
    /**
     * Starts at 0, so the first row shows the selected background until changed.
     */
    public int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position, so holders are reused only for the same position;
        // onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_list_item, parent, false);
        return new GridViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder itemHolder = (GridViewHolder) holder;
        GridAdapter adapter = itemHolder.adapter;
        GirdItemBean bean = adapter.items.get(position);
        // A colon follows the title, so a title "Port" shows as "Port:".
        itemHolder.titleView.setText(bean.title + ":");
        itemHolder.valueView.setText(bean.val);
        // Both branches set a background, so a recycled holder doesn't keep the previous row's
        // highlight.
        if (adapter.selectedPosition == position) {
            itemHolder.itemLayout.setBackgroundResource(R.drawable.list_item_btn4);
        } else {
            itemHolder.itemLayout.setBackgroundResource(R.drawable.shape_sku1);
        }
        // This adapter passes type 2; LanguageAdapter uses type 3 with the same listener class.
        itemHolder.itemLayout.setOnClickListener(new GridClickListener(itemHolder, position, 2));
    }
}
