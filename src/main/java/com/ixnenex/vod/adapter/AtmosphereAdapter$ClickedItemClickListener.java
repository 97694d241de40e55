/*
 * Callback reporting the position of a tapped atmosphere item.
 */
package com.ixnenex.vod.adapter;

public interface AtmosphereAdapter$ClickedItemClickListener {

    void onClickedItemClick(int position);
}
