/*
 * Returns the LayoutHandler for a panel type; the switch has only a default branch, so every type
 * gives CommonLayoutHandler.
 */
package com.ixnenex.vod.widget.tone;

import android.content.Context;

public class LayoutHandlerFactory {
    public static LayoutHandler createHandler(Context context, int type) {
        switch (type) {
            default:
                return new CommonLayoutHandler(context);
        }
    }
}
