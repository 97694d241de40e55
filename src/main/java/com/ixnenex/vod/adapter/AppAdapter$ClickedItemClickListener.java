/*
 * Callback an app grid uses to report the position of a clicked item.
 */
package com.ixnenex.vod.adapter;

public interface AppAdapter$ClickedItemClickListener {

    void onClickedItemClick(int position);
}
