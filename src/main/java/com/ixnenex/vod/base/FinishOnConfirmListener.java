/*
 * Confirm-dialog listener that finishes the given BaseActivity on confirm and does nothing on
 * cancel; BaseActivity uses it when back is pressed at its root.
 */
package com.ixnenex.vod.base;

import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;

public final class FinishOnConfirmListener implements ConfirmAddSongDialog.OnClickListener {
    public final BaseActivity activity;

    public FinishOnConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * On confirm.
     */
    @Override
    public void onConfirm() {
        activity.finish();
    }

    /**
     * On cancel.
     */
    @Override
    public void onCancel() {
    }
}
