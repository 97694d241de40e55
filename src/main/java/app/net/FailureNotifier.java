package app.net;

import okhttp3.Call;

import request.ResponseCallback;

/**
 * Runnable posted to an executor that reports one failure to the listener: onError first, then
 * onAfter, both passing 0.
 */
public final class FailureNotifier implements Runnable {
    public final ResponseCallback  listener;
    public final Call call;
    public final Exception        error;

    public FailureNotifier ( ResponseCallback listener, Exception error, Call call ) {
        this.listener = listener;
        this.call  = call;
        this.error    = error;
    }

    @Override
    public final void run ( ) {
        ResponseCallback l = this.listener;
        l.onError( this.call, this.error, 0 );
        l.onAfter( 0 );
    }
}
