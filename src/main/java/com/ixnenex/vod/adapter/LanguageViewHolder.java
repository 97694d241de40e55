/*
 * Caches the container, flag and title views of a language tile and, when the adapter gives a
 * size, resizes the container to it.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.ScaleContainer;

/**
 * Desc 选择语言
 */
public class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final LanguageAdapter adapter;
    public final ScaleContainer container;
    public final ImageView flagView;
    public final TextView titleView;

    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.container = (ScaleContainer) itemView.findViewById(R.id.items_container);
        this.flagView = (ImageView) itemView.findViewById(R.id.lang_icon_iv);
        this.titleView = (TextView) itemView.findViewById(R.id.lang_title_tv);
        // Either size above 0 applies both. For example, itemWidth 300 with itemHeight 0 gives a
        // container 300 wide and 0 high. With both at 0, the layout's own size stays.
        if (adapter.itemHeight > 0 || adapter.itemWidth > 0) {
            // The params are changed and set back so the container takes the new size on its next
            // layout.
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            layoutParams.height = adapter.itemHeight;
            layoutParams.width = adapter.itemWidth;
            this.container.setLayoutParams(layoutParams);
        }
    }
}
