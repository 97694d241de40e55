/*
 * Abstract RecyclerView adapter base that adds one settable int, itemSize, which starts at 8.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSlidingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int itemSize = 8;

    public BaseSlidingAdapter() {
        super();
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }
}
