package app.feed;

import data.Dispatcher;
import media.Session;
import net.Request;
import session.Callback;

/**
 * The request ItemFactory makes for a session: the session, its callback and the shared
 * dispatcher, which ItemFactory sets after construction.
 */
public final class HttpHelper implements Request {
    public final Session session;
    public final Callback callback;
    public Dispatcher source;

    public HttpHelper(Session session, Callback callback) {
        this.session = session;
        this.callback = callback;
    }
}
