/*
 * Callback interface that the sliding pages report through: singer and song item clicks with the
 * item and its position, plus page-change and paging-status notifications.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.view.View;

import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;

public interface OnPageListener {
    void onSingerItemClick(SingerInfo singer,int position);
    void onSongItemClick(View view,SongInfo song,int position,int index);
    void onFinishChange(int total,boolean hasUp,boolean hasDown);
    void onPagChange(int index);
    void onPagChangeStatus(boolean isPagging);
}
