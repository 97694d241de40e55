/*
 * Caches the title, cover image and scaling container of one horizontal tile; the adapter binds
 * the text and image to them and puts the click listener on the container.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleContainer;

public class HorizontalViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final ImageView imageView;
    public final ScaleContainer container;

    public HorizontalViewHolder(View convertView) {
        super(convertView);
        this.nameView = (TextView) convertView.findViewById(R.id.menu_title_tv);
        this.imageView = (ImageView) convertView.findViewById(R.id.menu_cover_iv);
        this.container = (ScaleContainer) convertView.findViewById(R.id.menu_container);
    }
}
