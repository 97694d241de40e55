/*
 * Routes a click on a download row to the adapter's dialog, passing the position captured at bind
 * time and an action code.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

/**
 * Desc 下载项点击监听
 */
public class DownloadClickListener implements View.OnClickListener {

    /**
     * 0 for the delete view; any other value means the row.
     */
    public final int type;
    public final DownloadViewHolder holder;
    public final int position;

    public DownloadClickListener(DownloadViewHolder holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The codes are swapped on the way out: type 0 sends action 1, and any other type sends
        // action 0. The dialog is read at click time, and a null dialog drops the click.
        switch (type) {
            case 0:
                DownloadAdapter$ClickedItemClickListener dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 1);
                }
                break;
            default:
                dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 0);
                }
                break;
        }
    }
}
