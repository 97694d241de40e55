/*
 * Stand-in for the toast library (renamed in the app's build, not on any registry): its static
 * state and its show calls, over android.widget.Toast.
 */
package toast;

import android.app.Application;
import android.text.TextUtils;

import app.toast.ToastStyle;

import e2.RunnableRouter;
import l1.SyncCallback;

public final class JsonHelper {

    public static Application application;
    public static ToastController toaster;
    public static ToastStyle style;
    /** Sees every text before it shows; one that answers true stops it. */
    public static SyncCallback callback;

    private JsonHelper() {
    }

    public static void prepare() {
        if (application == null || toaster == null || style == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
    }

    public static void showText(CharSequence text) {
        RunnableRouter params = new RunnableRouter();
        params.text = text;
        show(params);
    }

    public static void show(RunnableRouter params) {
        prepare();
        if (params == null || TextUtils.isEmpty(params.text)) {
            return;
        }
        if (callback != null && callback.intercept(params.text)) {
            return;
        }
        toaster.show(params.text, style);
    }
}
