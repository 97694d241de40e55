/*
 * Runs on an executor as a task that reports one failed call to a result callback: it first passes
 * the call and error to onError, then calls onAfter, both with 0.
 */
package app.net;

import okhttp3.Call;

import j.ResultCallback;

public final class FailureNotifier implements Runnable {
    public final ResultCallback  listener;
    public final Call call;
    public final Exception        error;

    public FailureNotifier ( ResultCallback listener, Exception error, Call call ) {
        this.listener = listener;
        this.call  = call;
        this.error    = error;
    }

    @Override
    public final void run ( ) {
        ResultCallback l = this.listener;
        l.onError( this.call, this.error, 0 );
        l.onAfter( 0 );
    }
}
