/*
 * Caches a Wi-Fi row's SSID text and signal icon, and keeps the root item view as the click target
 * so the whole row reacts to taps.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;

public final class WifiViewHolder extends RecyclerView.ViewHolder {
    public final TextView ssid;
    public final ImageView signalIcon;
    public final View container;
    public final WifiAdapter adapter;

    public WifiViewHolder(WifiAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        View view = itemView.findViewById(R.id.item_id);
        this.ssid = (TextView) view;
        view = itemView.findViewById(R.id.signal_view);
        this.signalIcon = (ImageView) view;
        this.container = itemView;
    }
}
