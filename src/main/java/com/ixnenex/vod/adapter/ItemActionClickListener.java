/*
 * Turns a click on one of a cover row's action views into a typed callback on the adapter's
 * fragment dialog. The callback carries the row position and the row container. The action type
 * fixed at construction picks which code is sent.
 */
package com.ixnenex.vod.adapter;

import android.view.View;

import com.ixnenex.vod.base.IBaseFragmentDialog;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final CoverItemHolder holder;
    public final int position;

    @Override
    public final void onClick(View v) {
        // Codes map 0 to 3, 1 to 0 and 2 to 1; any other type falls back to 3, the same as 0.
        switch (actionType) {
            case 0: {
                // The dialog must also implement ClickedItemClickListener, or the cast throws
                // ClassCastException; a null dialog skips the call.
                IBaseFragmentDialog listener = this.holder.adapter.fragmentDialog;
                if (listener != null) {
                    ((ClickedItemClickListener) listener).onClickedItemClick(this.position, 3, this.holder.container);
                }

                return;
            }
            case 1: {
                IBaseFragmentDialog listener = this.holder.adapter.fragmentDialog;
                if (listener != null) {
                    ((ClickedItemClickListener) listener).onClickedItemClick(this.position, 0, this.holder.container);
                }

                return;
            }
            case 2: {
                IBaseFragmentDialog listener = this.holder.adapter.fragmentDialog;
                if (listener != null) {
                    ((ClickedItemClickListener) listener).onClickedItemClick(this.position, 1, this.holder.container);
                }

                return;
            }
            default: {
                IBaseFragmentDialog listener = this.holder.adapter.fragmentDialog;
                if (listener != null) {
                    ((ClickedItemClickListener) listener).onClickedItemClick(this.position, 3, this.holder.container);
                }

                return;
            }
        }
    }

    /**
     * actionType selects the code that onClick sends; position is the row this listener was bound
     * to.
     */
    public ItemActionClickListener(CoverItemHolder holder, int position, int actionType) {
        this.holder = holder;
        this.position = position;
        this.actionType = actionType;
    }
}
