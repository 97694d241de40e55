package com.ixnenex.vod.widget.dialog;

/**
 * The preview's start, posted once the song's file is found.
 */
public final class SelectSongPrDialog$3 {
    public final SelectSongPrDialog dialog;

    public SelectSongPrDialog$3(SelectSongPrDialog dialog) {
        this.dialog = dialog;
    }

    public static void preparePreview(SelectSongPrDialog$3 task, String path) {
        task.dialog.startPreview(path);
    }
}
