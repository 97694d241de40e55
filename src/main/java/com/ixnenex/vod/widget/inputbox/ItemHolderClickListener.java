/*
 * Click listener that stores a holder, a position and a kind. On click it calls the matching
 * holder class's static invokeItemClick, choosing the adapter class by kind.
 */
package com.ixnenex.vod.widget.inputbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click Listener for Holder
 */
public final class ItemHolderClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int kind;

    public ItemHolderClickListener(RecyclerView.ViewHolder holder, int position, int kind) {
		this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
		// Kind 0 means an InputAdapter holder and every other value an InputNoAdapter holder; a
		// holder of the other class makes the cast throw ClassCastException.
		switch(kind){
			case  0:
			InputAdapter.ItemHolder.invokeItemClick((InputAdapter.ItemHolder) this.holder, this.position, view);
			return;
			default:
			InputNoAdapter.ItemHolder.invokeItemClick((InputNoAdapter.ItemHolder) this.holder, this.position, view);
			return;
		}
    }
}
