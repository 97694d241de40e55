package com.google.common.util.concurrent;

import java.util.concurrent.Semaphore;

import async.MessageBus;
import j.ResultCallback;

/**
 * Runnables that the compiler merged into one class; kind picks the body. Kind 2 hands a parsed
 * HTTP response to its callback; kind 5 closes a web server's socket and signals the one waiting.
 */
public final class MergedRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MergedRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ResultCallback callback = (ResultCallback) first;
                callback.onResponse(second, 0);
                callback.onAfter(0);
                break;
            case 5:
                ((MessageBus) first).close();
                ((Semaphore) second).release();
                break;
            default:
                break;
        }
    }
}
