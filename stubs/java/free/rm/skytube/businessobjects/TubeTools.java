/*
 * Stand-in for the YouTube client's app hooks (a vendor addition to SkyTube, on no registry):
 * keeps the context and sends RxJava's undelivered errors to the log.
 */
package free.rm.skytube.businessobjects;

import android.content.Context;
import android.util.Log;

import errors.ErrorConsumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class TubeTools {

    private static Context context;

    private TubeTools() {
    }

    public static void appCreate(Context app) {
        context = app;
        RxJavaPlugins.setErrorHandler(new ErrorConsumer());
    }

    public static void handleError(Throwable error) {
        Log.e("TubeTools", "undelivered error", error);
    }
}
