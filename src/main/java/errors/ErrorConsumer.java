/*
 * RxJava consumer that casts each error it receives to Throwable and passes it to
 * TubeTools.handleError.
 */
package errors;

import free.rm.skytube.businessobjects.TubeTools;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    @Override
    public final void accept(Object error) {
        TubeTools.handleError((Throwable) error);
    }
}
