/*
 * Dialog key listener that consumes a key event exactly when KeyUtils.getKey accepts it for the
 * "Dialog" context and lets every other key through.
 */
package com.ixnenex.vod.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixnenex.vod.utils.KeyUtils;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override public boolean onKey(DialogInterface dialogInterface, int kC, KeyEvent kE) {
        if(KeyUtils.getInstance().getKey(kE, "Dialog")) {
            return true;
        } else {
            return false;
        }
    }
}
