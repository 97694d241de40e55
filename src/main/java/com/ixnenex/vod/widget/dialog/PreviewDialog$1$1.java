package com.ixnenex.vod.widget.dialog;

/**
 * The end of a preview, posted for when its time is up.
 */
public final class PreviewDialog$1$1 {
    public final SelectSongPrDialog dialog;

    public PreviewDialog$1$1(SelectSongPrDialog dialog) {
        this.dialog = dialog;
    }

    public static void runPosted(PreviewDialog$1$1 task) {
        task.dialog.dismiss();
    }
}
