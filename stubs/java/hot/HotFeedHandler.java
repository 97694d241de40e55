/*
 * Stand-in for the media extractor's hot source's channel page (renamed, not on Maven Central).
 */
package hot;

import common.Session;

import handler.FeedHandler;

import model.Connection;

public class HotFeedHandler extends FeedHandler {
    public final Object extra;

    public HotFeedHandler(Session session, Connection connection) {
        this(session, connection, null);
    }

    public HotFeedHandler(Session session, Connection connection, Object extra) {
        super(session, connection);
        this.extra = extra;
    }
}
