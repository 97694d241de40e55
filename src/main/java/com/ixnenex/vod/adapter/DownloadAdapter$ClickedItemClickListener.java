/*
 * Callback for a download item click, giving its position and an action type.
 */
package com.ixnenex.vod.adapter;

public interface DownloadAdapter$ClickedItemClickListener {

    void onClickedItemClick(int position, int type);
}
