/*
 * Callback reporting the position of a clicked language item.
 */
package com.ixnenex.vod.adapter;

public interface LanguageAdapter$ClickedItemClickListener {

    void onClickedItemClick(int position);
}
