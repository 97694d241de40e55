/*
 * Callback reporting the position of a selected light item.
 */
package com.ixnenex.vod.adapter;

public interface SelectLightAdapter$SelectTMClickListener {

    void onItemClick(int position);
}
