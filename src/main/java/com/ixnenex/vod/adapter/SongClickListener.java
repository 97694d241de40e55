/*
 * Forwards a click on one of four views in a local song row to the adapter's dialog. It passes the
 * position captured at bind time, an action code and the row's scale container.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

/**
 * Desc 歌曲项点击监听
 */
public class SongClickListener implements View.OnClickListener {


    /**
     * 0 for the icon, 1 for the menu, 2 for the preview and 3 for the row, as LocalSongListAdapter
     * assigns them; unknown values act as 3.
     */
    public final int type;
    public final SongViewHolder2 holder;
    public final int position;

    public SongClickListener(SongViewHolder2 holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Types don't equal action codes: 0 sends 2, 1 sends 0, 2 sends 1, and 3 or any other
        // value sends 3. The container goes along so the dialog gets the row's view, and a null
        // dialog drops the click.
        switch (type) {
            case 0:
                ClickedItemClickListener dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 2, holder.scaleContainer);
                }
                break;
            case 1:
                dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 0, holder.scaleContainer);
                }
                break;
            case 2:
                dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 1, holder.scaleContainer);
                }
                break;
            case 3:
            default:
                dialog = holder.adapter.dialog;
                if (dialog != null) {
                    dialog.onClickedItemClick(position, 3, holder.scaleContainer);
                }
                break;
        }
    }
}
