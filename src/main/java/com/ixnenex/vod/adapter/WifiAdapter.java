/*
 * Lists Wi-Fi scan results, showing each network's SSID and a signal icon. WifiManagerUtil turns
 * the scan's signal level into an index and reports whether the network is encrypted. That choice
 * picks one of two icon arrays, and the index looks up the icon in it. Tapping a row sends its
 * position to the owning dialog.
 */
package com.ixnenex.vod.adapter;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.utils.WifiManagerUtil;
import com.ixnenex.vod.widget.dialog.WifiDialog;

import java.util.List;

public final class WifiAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by the signal index; needs an entry for every index getSignal can return.
     */
    public int[] encryptedSignalIcons;
    /**
     * Indexed the same way as encryptedSignalIcons, for open networks.
     */
    public int[] openSignalIcons;
    /**
     * Holds ScanResult objects; null shows an empty list.
     */
    public List results;
    public WifiDialog dialog;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_layout, parent, false);
        return new WifiViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        List results = this.results;
        if (results == null) {
            return 0;
        } else {
            return results.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
        WifiAdapter adapter = wifiViewHolder.adapter;
        ScanResult result = (ScanResult) adapter.results.get(position);
        String ssid = result.SSID;
        wifiViewHolder.ssid.setText(ssid);
        // An index outside the chosen array throws ArrayIndexOutOfBoundsException during bind.
        int signal = WifiManagerUtil.getSignal(result.level);
        boolean encrypted = WifiManagerUtil.isEncrypted(result);
        ImageView signalIcon = wifiViewHolder.signalIcon;
        if (encrypted) {
            signalIcon.setImageResource(adapter.encryptedSignalIcons[signal]);
        } else {
            signalIcon.setImageResource(adapter.openSignalIcons[signal]);
        }

        WifiAdapter$ItemHolder$1 clickListener = new WifiAdapter$ItemHolder$1(wifiViewHolder, position);
        wifiViewHolder.container.setOnClickListener(clickListener);
    }
}
