/*
 * Stand-in for the HTTP utilities' platform (renamed, not on Maven Central): results are
 * delivered on the main thread.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class RunnableRouter {

    public static final RunnableRouter INSTANCE = new RunnableRouter();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = handler::post;

    public Executor executor() {
        return executor;
    }
}
