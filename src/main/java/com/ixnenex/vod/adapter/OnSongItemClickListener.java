/*
 * Callback reporting the position of a clicked song item.
 */
package com.ixnenex.vod.adapter;

public interface OnSongItemClickListener {

    void onSongItemClick(int position);
}
