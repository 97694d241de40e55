/*
 * Callback for a recorded song row click, giving its position and an action type.
 */
package com.ixnenex.vod.adapter;

public interface RecordSongListAdapter$ItemClickListener {

    void onItemClick(int position, int type);
}
