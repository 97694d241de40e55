/*
 * Stand-in for the media extractor's hot source's stream page; like the other stream pages it
 * fetches nothing (renamed, not on Maven Central).
 */
package hot;

import common.Session;

import extractors.ClickRouter;

import model.Connection;

public class HotFeedEntry extends ClickRouter {
    public HotFeedEntry(Session session, Connection connection) {
        super(session, connection, 2);
    }
}
