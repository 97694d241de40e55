/*
 * Forwards a choice made in a DialogInterface list to one of six SerialDialog selection handlers,
 * picked by the kind given at construction, and passes the interface and the chosen index through
 * unchanged.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.DialogInterface;

public final class SerialDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SerialDialog dialog;

    public SerialDialogClickListener(SerialDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kinds 0 to 4 map to stop bits, baud rate, parity, data bits and protocol, and any other
        // value, negatives included, selects the device handler.
        switch (kind) {
            case 0:
                dialog.onStopbitsSelected(dialogInterface, which);
                return;
            case 1:
                dialog.onBaudRateSelected(dialogInterface, which);
                return;
            case 2:
                dialog.onParitySelected(dialogInterface, which);
                return;
            case 3:
                dialog.onDatabitsSelected(dialogInterface, which);
                return;
            case 4:
                dialog.onProtocolSelected(dialogInterface, which);
                return;
            default:
                dialog.onDeviceSelected(dialogInterface, which);
        }
    }
}
