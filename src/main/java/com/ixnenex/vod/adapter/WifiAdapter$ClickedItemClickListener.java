/*
 * Callback reporting the position of a tapped Wi-Fi network row.
 */
package com.ixnenex.vod.adapter;

public interface WifiAdapter$ClickedItemClickListener {

    void onClickedItemClick(int position);
}
