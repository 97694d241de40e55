/*
 * Each toast is posted through one shared handler on the main looper, so any thread may call these
 * methods. The toast appears later, in post order, after the call has returned.
 */
package com.ixlatro.utilcode;

import android.os.Handler;
import android.os.Looper;

import com.ixnenex.vod.utils.Tools;

/**
 * Toasts from any thread: each one is posted to the main thread.
 */
public final class MessageBus {

    /**
     * Built when the class loads; getMainLooper works from any thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MessageBus() {
    }

    public static void showToast(String text) {
        handler.post(() -> Tools.showToast(text));
    }

    public static void showToast(int resId) {
        handler.post(() -> Tools.showToast(resId));
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static void showResToast(int resId) {
        showToast(resId);
    }
}
