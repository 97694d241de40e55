/*
 * Shows toast messages through toast.JsonHelper, from either a string or a string resource id.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.content.res.Resources;

import e2.RunnableRouter;
import l1.SyncCallback;
import toast.JsonHelper;

public class Tools {
    public static void showToast(String message) {
        JsonHelper.prepare();
        // Each call wraps the current callback in a new SyncCallback with 8, so repeated toasts
        // stack one wrapper on top of another.
        JsonHelper.callback = new SyncCallback(JsonHelper.callback, 8);
        JsonHelper.showText(message);
    }


    public static void showToast(int resId) {
        JsonHelper.prepare();
        JsonHelper.callback = new SyncCallback(JsonHelper.callback, 8);
        Context ctx = JsonHelper.application;
        // By this point prepare has run and the callback has already been replaced, even though
        // the call then fails.
        if (ctx == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        CharSequence charSequence;
        try {
            charSequence = ctx.getResources().getText(resId);
        } catch (Resources.NotFoundException e) {
            // A missing resource shows the id in decimal; for example 2131361793 is shown as
            // "2131361793".
            charSequence = String.valueOf(resId);
        }
        // The text is set on a RunnableRouter and handed to show, instead of going through
        // showText as in the string overload.
        RunnableRouter wrapper = new RunnableRouter();
        wrapper.text = charSequence;
        
        JsonHelper.show(wrapper);
    }
}
