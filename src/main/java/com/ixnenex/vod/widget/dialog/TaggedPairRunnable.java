/*
 * Defers one of two calls that each need a pair of objects. Kind 0 passes first and second to
 * SelectSongPrDialog$3.preparePreview, and any other kind has the InputSysKeyDialog in first show
 * its input method with the manager in second.
 */
package com.ixnenex.vod.widget.dialog;

import android.view.inputmethod.InputMethodManager;

public final class TaggedPairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedPairRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SelectSongPrDialog$3.preparePreview((SelectSongPrDialog$3) first, (String) second);
                return;
            default:
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) second;
                    ((InputSysKeyDialog) first).showInputMethod(inputMethodManager);
                    return;
                }
        }
    }
}
