/*
 * Routes a view click to one dialog handler picked by the integer kind fixed at construction.
 * Kinds 0 through 13 each call a different SerialDialog click method, and every other value calls
 * SystemDialog's disk-space handler. One class thus serves many buttons, each wired with its own
 * kind.
 */
package com.ixnenex.vod.widget.dialog;

import android.view.View;

import com.ixnenex.vod.base.IBaseFragmentDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed. It must match the dialog's concrete type,
     * because each branch casts dialog without checking.
     */
    public final int kind;
    public final IBaseFragmentDialog dialog;

    public DialogClickListener(IBaseFragmentDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click. A
        // SerialDialog kind paired with a SystemDialog, or the reverse, fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                ((SerialDialog) dialog).onDelProtocolClick(view);
                return;
            case 1:
                ((SerialDialog) dialog).onDeviceClick(view);
                return;
            case 2:
                ((SerialDialog) dialog).onBaudRateClick(view);
                return;
            case 3:
                ((SerialDialog) dialog).onParityClick(view);
                return;
            case 4:
                ((SerialDialog) dialog).onDatabitsClick(view);
                return;
            case 5:
                ((SerialDialog) dialog).onStopbitsClick(view);
                return;
            case 6:
                ((SerialDialog) dialog).onProtocolClick(view);
                return;
            case 7:
                ((SerialDialog) dialog).onOpenClick(view);
                return;
            case 8:
                ((SerialDialog) dialog).onSendClick(view);
                return;
            case 9:
                ((SerialDialog) dialog).onEditSendClick(view);
                return;
            case 10:
                ((SerialDialog) dialog).onEditReceiveClick(view);
                return;
            case 11:
                ((SerialDialog) dialog).onClearReceiveClick(view);
                return;
            case 12:
                ((SerialDialog) dialog).onSaveClick(view);
                return;
            case 13:
                ((SerialDialog) dialog).onNewProtocolClick(view);
                return;
            default:
                ((SystemDialog) dialog).onDiskSpaceClick(view);
        }
    }
}
