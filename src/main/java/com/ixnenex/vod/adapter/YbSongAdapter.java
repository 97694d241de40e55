/*
 * Fills a single-type list of YouTubeVideo items, binding each into a YbItemView that gets a click
 * handler for a 500 ms flip. Setting selectedId to a video id makes that row start its animation
 * the next time it is bound. The id then resets to "-1", so this happens once.
 */
package com.ixnenex.vod.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.SlidingPageView.YbItemView;

import free.rm.skytube.businessobjects.YouTube.POJOs.YouTubeVideo;

import java.util.ArrayList;

public class YbSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<YouTubeVideo> songs = new ArrayList<>();
    /**
     * Shared by all rows and replaced on each click; null until the first click.
     */
    public ObjectAnimator animator;
    public String selectedId = "-1";

    public YbSongAdapter(Context context) {

    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        YbSongViewHolder ybSongViewHolder = (YbSongViewHolder) holder;
        YbSongAdapter songAdapter = ybSongViewHolder.adapter;
        YouTubeVideo songInfo = songAdapter.songs.get(i);
        YbItemView songItemView = ybSongViewHolder.ybItemView;
        // Called on every bind before setInfo; startAni then runs only for the selected video.
        songItemView.stopAni();
        songItemView.setInfo(songInfo);
        songItemView.setParameter(i, null);
        if (songInfo.getId().equals(songAdapter.selectedId)) {
            songItemView.startAni();
            // Reset after use, so scrolling back to this row does not start the animation again.
            songAdapter.selectedId = "-1";
        }
        // A new handler on each bind ties the click to the holder currently showing this row.
        ybSongViewHolder.ybItemView.setOnClickListener(new YbSongAdapter$ItemHolder$1(ybSongViewHolder, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ybsong_layout, parent, false);
        return new YbSongViewHolder(this, view);
    }
}
