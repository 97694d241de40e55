/*
 * Routes a click in a recording row to the adapter's dialog, passing the position captured at bind
 * time and an action code equal to the listener's type.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

/**
 * Desc 录音列表点击监听
 */
public class RecordClickListener implements View.OnClickListener {

    /**
     * 0 for the row, 1 for play and 2 for delete; any other value acts as 2.
     */
    public final int type;
    public final RecordViewHolder holder;
    public final int position;

    public RecordClickListener(RecordViewHolder holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is read at click time rather than bind time, so setting it after binding
        // still takes effect, and a null dialog drops the click.
        switch (type) {
            case 0:
                RecordSongListAdapter$ItemClickListener listener2 = holder.adapter.dialog;
                if (listener2 != null) {
                    listener2.onItemClick(position, 0);
                }
                break;
            case 1:
                listener2 = holder.adapter.dialog;
                if (listener2 != null) {
                    listener2.onItemClick(position, 1);
                }
                break;
            case 2:
            default:
                listener2 = holder.adapter.dialog;
                if (listener2 != null) {
                    listener2.onItemClick(position, 2);
                }
                break;
        }
    }
}
