package com.ixnenex.vod.adapter;

import android.view.View;

/**
 * ItemActionClickListener casts the adapter's listener to this type before calling it.
 */
public interface ClickedItemClickListener {

    /**
     * @param type action code requested for the item at position
     */
    void onClickedItemClick(int position, int type, View view);
}
