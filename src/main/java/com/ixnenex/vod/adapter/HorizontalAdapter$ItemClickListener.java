/*
 * Callback reporting the position of a clicked item in a horizontal list.
 */
package com.ixnenex.vod.adapter;

public interface HorizontalAdapter$ItemClickListener {
    void onItemClick(int position);
}
