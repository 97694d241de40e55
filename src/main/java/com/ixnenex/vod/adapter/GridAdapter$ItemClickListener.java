/*
 * Callback reporting the position of a clicked grid item.
 */
package com.ixnenex.vod.adapter;

public interface GridAdapter$ItemClickListener {

    void onItemClick(int position);
}
