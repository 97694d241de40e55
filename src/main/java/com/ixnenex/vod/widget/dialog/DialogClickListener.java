package com.ixnenex.vod.widget.dialog;

import android.view.View;

import com.ixnenex.vod.base.IBaseFragmentDialog;

/**
 * Shared click handler keyed by kind. Kinds 0 to 13 cast dialog to SerialDialog and any other kind
 * to SystemDialog. The kind must match the dialog's type, or a ClassCastException follows.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final IBaseFragmentDialog dialog;

    public DialogClickListener(IBaseFragmentDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every unmatched kind goes to the disk space handler, so a new SerialDialog action needs
        // its own case.
        switch (kind) {
            case 0:
                SerialDialog.onDelProtocolClick((SerialDialog) dialog, view);
                return;
            case 1:
                SerialDialog.onDeviceClick((SerialDialog) dialog, view);
                return;
            case 2:
                SerialDialog.onBaudRateClick((SerialDialog) dialog, view);
                return;
            case 3:
                SerialDialog.onParityClick((SerialDialog) dialog, view);
                return;
            case 4:
                SerialDialog.onDatabitsClick((SerialDialog) dialog, view);
                return;
            case 5:
                SerialDialog.onStopbitsClick((SerialDialog) dialog, view);
                return;
            case 6:
                SerialDialog.onProtocolClick((SerialDialog) dialog, view);
                return;
            case 7:
                SerialDialog.onOpenClick((SerialDialog) dialog, view);
                return;
            case 8:
                SerialDialog.onSendClick((SerialDialog) dialog, view);
                return;
            case 9:
                SerialDialog.onEditSendClick((SerialDialog) dialog, view);
                return;
            case 10:
                SerialDialog.onEditReceiveClick((SerialDialog) dialog, view);
                return;
            case 11:
                SerialDialog.onClearReceiveClick((SerialDialog) dialog, view);
                return;
            case 12:
                SerialDialog.onSaveClick((SerialDialog) dialog, view);
                return;
            case 13:
                SerialDialog.onNewProtocolClick((SerialDialog) dialog, view);
                return;
            default:
                SystemDialog.onDiskSpaceClick((SystemDialog) dialog, view);
        }
    }
}
