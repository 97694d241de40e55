/*
 * Finds the title, icon and root views of one light row and, when the adapter has a size set,
 * applies that size to the row's layout_view container.
 */
package com.ixnenex.vod.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;

/** Light list item: title, icon and click target */
public final class LightItemViewHolder extends RecyclerView.ViewHolder {
    public final LightAdapter adapter;
    public final TextView titleView;
    public final ImageView iconView;
    public final View rootView;

    /** Item holder: bind UI */
    public LightItemViewHolder(LightAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        RelativeLayout layoutView = (RelativeLayout) itemView.findViewById(R.id.layout_view);
        rootView = itemView;
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.img);

        // Apply the adapter's item size when one is set
        if (adapter.itemHeight > 0 || adapter.itemWidth > 0) {
            // Sizes are read only here, so set them on the adapter before rows are created. Both
            // values are written whenever either is positive: itemHeight 120 with itemWidth 0
            // gives a height of 120 and a width of 0.
            ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
            layoutParams.height = adapter.itemHeight;
            layoutParams.width = adapter.itemWidth;
            layoutView.setLayoutParams(layoutParams);
        }
    }
}
