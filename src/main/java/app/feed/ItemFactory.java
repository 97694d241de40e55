/*
 * Creates one HttpHelper request per session and callback, setting its source to the Dispatcher
 * given at construction, so every request from this factory shares that dispatcher.
 */
package app.feed;

import data.Dispatcher;
import media.Session;
import net.Request;
import session.Callback;
import session.SessionFactory;

public final class ItemFactory implements SessionFactory {
    public final Dispatcher source;

    public ItemFactory(Dispatcher dispatcher) {
        source = dispatcher;
    }

    @Override
    public final Request newSession(Session session, Callback callback) {
        HttpHelper request = new HttpHelper(session, callback);
        request.source = source;
        return request;
    }
}
