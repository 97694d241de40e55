/*
 * Caches the views of one song cover row for SongListAdapter, so binding does not have to search
 * the view tree again. The adapter reference lets ItemActionClickListener reach the adapter's
 * fragment dialog. The container is the view passed along with each action.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleContainer;
import com.ixnenex.vod.widget.ScaleImageView;

public final class CoverItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView artistText;
    public final TextView countText;
    public final View badgeView;
    public final ScaleImageView coverImage;
    public final View overlayView;
    public final TextView detailText;
    public final TextView statusText;
    public final ScaleContainer container;
    public final SongListAdapter adapter;

    public CoverItemHolder(SongListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each cast throws ClassCastException if the layout puts a different view type under that
        // id.
        View found = view.findViewById(R.id.item_view);
        this.container = (ScaleContainer) found;
        found = view.findViewById(R.id.song_name_text);
        this.titleText = (TextView) found;
        found = view.findViewById(R.id.song_artist_text);
        this.artistText = (TextView) found;
        found = view.findViewById(R.id.composer_text);
        this.countText = (TextView) found;
        found = view.findViewById(R.id.singer_view);
        this.badgeView = found;
        found = view.findViewById(R.id.song_cover_view);
        this.coverImage = (ScaleImageView) found;
        found = view.findViewById(R.id.bf_layout);
        this.overlayView = found;
        found = view.findViewById(R.id.hint_text);
        this.detailText = (TextView) found;
        found = view.findViewById(R.id.download_name_text);
        this.statusText = (TextView) found;
    }
}
