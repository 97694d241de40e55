/*
 * Fills a single-type song list from its own ArrayList of SongInfo, with each row a SongItemView
 * sized to about a third of the list's height. Setting selectedId to a song's musicdbpk makes that
 * row request focus the next time it is bound. The id then resets to "-1", so this happens once.
 */
package com.ixnenex.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.SlidingPageView.SongItemView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<SongInfo> songs = new ArrayList<>();
    /**
     * "-1" means no focus request is pending.
     */
    public String selectedId = "-1";

    public SongAdapter(Context context) {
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
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        SongAdapter songAdapter = songViewHolder.adapter;
        SongInfo songInfo = songAdapter.songs.get(i);
        SongItemView songItemView = songViewHolder.songItemView;
        // Called on every bind before the new song is set, because the view may be recycled.
        songItemView.stopAni();
        songItemView.setInfo(songInfo);
        songItemView.setParameter(i, null);
        if (songInfo.musicdbpk.equals(songAdapter.selectedId)) {
            // Clearing the id here stops later rebinds of the same song from taking focus again.
            songAdapter.selectedId = "-1";
            songItemView.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_layout_odd, parent, false);
        // For example, a 930 px list gives 300 px rows; before layout the list height is 0, so the
        // inflated height is kept.
        int itemViewHeight = (int) (parent.getHeight() / 3.1f);
        if (itemViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = itemViewHeight;
            view.setLayoutParams(layoutParams);
        }
        return new SongViewHolder(this, view);
    }
}
