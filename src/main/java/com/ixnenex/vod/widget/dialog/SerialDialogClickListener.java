package com.ixnenex.vod.widget.dialog;

import android.content.DialogInterface;

/**
 * Routes a SerialDialog choice click by kind. 0 is stop bits, 1 baud rate, 2 parity, 3 data bits
 * and 4 protocol; any other value is device. which is passed on unchanged.
 */
public final class SerialDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SerialDialog dialog;

    public SerialDialogClickListener(SerialDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                SerialDialog.onStopbitsSelected(dialog, dialogInterface, which);
                return;
            case 1:
                SerialDialog.onBaudRateSelected(dialog, dialogInterface, which);
                return;
            case 2:
                SerialDialog.onParitySelected(dialog, dialogInterface, which);
                return;
            case 3:
                SerialDialog.onDatabitsSelected(dialog, dialogInterface, which);
                return;
            case 4:
                SerialDialog.onProtocolSelected(dialog, dialogInterface, which);
                return;
            default:
                SerialDialog.onDeviceSelected(dialog, dialogInterface, which);
        }
    }
}
