/*
 * A single four-thread pool behind three aliases; execute and post both queue the task on it, so
 * neither runs it on the caller's thread.
 */
package com.ixlatro.utilcode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background executor. DEFAULT, INSTANCE and instance are the same runner.
 */
public final class AsyncTaskRunner {

    /**
     * The queue is unbounded, so the pool never grows past four threads and never rejects a task
     * while it runs; extra tasks wait in order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    public static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    public static final AsyncTaskRunner DEFAULT = INSTANCE;
    public static final AsyncTaskRunner instance = INSTANCE;

    static {
        // Core threads also end after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    private AsyncTaskRunner() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
